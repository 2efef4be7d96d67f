package com.brivaro.doorbell.nobrand.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.ChooseHelpActivity;
import com.brivaro.doorbell.nobrand.ui.activity.HelpGuideActivity;
import com.brivaro.doorbell.nobrand.ui.activity.HelpGuideActivitySecond;
import com.brivaro.doorbell.nobrand.ui.activity.UserFeedbackActivity;
import com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.CommunityRoutes;
import standin.server.StandInServer;

/** Help: the guide lists and their pages, the help pages by type, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        CommunityFlow.account(server, "8101", "olga");
        CommunityFlow.login("olga");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String loadedUrl(WebView_Html5Activity page) {
        ViewGroup body = page.findViewById(R.id.linear_webView);
        return shadowOf((WebView) body.getChildAt(0)).getLastLoadedUrl();
    }

    /** Opens the lock help guide from the help choice screen, with its rows loaded. */
    private HelpGuideActivity openGuide() throws Exception {
        ChooseHelpActivity choose = (ChooseHelpActivity) AppHarness.start(new Intent(app(), ChooseHelpActivity.class));
        CommunityFlow.click(choose.findViewById(R.id.lin_lock_help));
        HelpGuideActivity guide = (HelpGuideActivity) AppHarness.start(CommunityFlow.nextIntent(2000));
        RecyclerView list = guide.findViewById(R.id.recyc_help_guide_parent);
        // common questions (heading + 2), question groups (heading + 2), feedback (heading + entry)
        assertTrue("guide listed", CommunityFlow.waitFor(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8));
        return guide;
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void guidesListQuestionsAndOpenTheirPages() throws Exception {
        HelpGuideActivity guide = openGuide();
        RecyclerView list = guide.findViewById(R.id.recyc_help_guide_parent);
        assertEquals("How do I add a fingerprint?", CommunityFlow.text(row(list, 1).findViewById(R.id.tv_help_classify_item)));

        CommunityFlow.click(row(list, 1).findViewById(R.id.rl_problem_item));
        WebView_Html5Activity page = (WebView_Html5Activity) AppHarness.start(CommunityFlow.nextIntent(2000));
        assertEquals(server.baseUrl() + "/api/help/page?page=lock_fingerprint", loadedUrl(page));

        CommunityFlow.click(row(list, 4).findViewById(R.id.rl_problem_item));
        Intent groupIntent = CommunityFlow.nextIntent(2000);
        assertEquals(HelpGuideActivitySecond.class.getName(), CommunityFlow.target(groupIntent));
        HelpGuideActivitySecond group = (HelpGuideActivitySecond) AppHarness.start(groupIntent);
        RecyclerView questions = group.findViewById(R.id.recyc_help_guide_parent);
        assertEquals(3, questions.getAdapter().getItemCount());
        assertEquals("Network", CommunityFlow.text(row(questions, 0).findViewById(R.id.tv_help_classify)));
        CommunityFlow.click(row(questions, 2).findViewById(R.id.rl_problem_item));
        page = (WebView_Html5Activity) AppHarness.start(CommunityFlow.nextIntent(2000));
        assertEquals(server.baseUrl() + "/api/help/page?page=signal", loadedUrl(page));
    }

    @Test
    public void aHelpPageOfATypeComesFromTheServer() throws Exception {
        ChooseHelpActivity choose = (ChooseHelpActivity) AppHarness.start(new Intent(app(), ChooseHelpActivity.class));
        CommunityFlow.click(choose.findViewById(R.id.lin_cat_eye));
        WebView_Html5Activity page = (WebView_Html5Activity) AppHarness.start(CommunityFlow.nextIntent(2000));
        assertTrue(loadedUrl(page).startsWith(server.baseUrl() + "/api/help/page?h5_type=1&dev_type=0"));
    }

    @Test
    public void feedbackIsSentAndTooShortOrEmojiTextIsRefused() throws Exception {
        HelpGuideActivity guide = openGuide();
        RecyclerView list = guide.findViewById(R.id.recyc_help_guide_parent);
        CommunityFlow.click(row(list, 7).findViewById(R.id.rl_problem_item));
        Intent intent = CommunityFlow.nextIntent(2000);
        assertEquals(UserFeedbackActivity.class.getName(), CommunityFlow.target(intent));
        UserFeedbackActivity feedback = (UserFeedbackActivity) AppHarness.start(intent);
        CommunityRoutes routes = CommunityRoutes.of(server);

        ((EditText) feedback.findViewById(R.id.et_userFeedback_content)).setText("too short");
        CommunityFlow.click(feedback.findViewById(R.id.but_userFeedback_commit));
        assertEquals(feedback.getString(R.string.feedback_contentLength), ShadowToast.getTextOfLatestToast());
        assertTrue(routes.feedback.isEmpty());

        ((EditText) feedback.findViewById(R.id.et_userFeedback_content)).setText("No ring on my phone \uD83D\uDE00");
        CommunityFlow.click(feedback.findViewById(R.id.but_userFeedback_commit));
        assertEquals(feedback.getString(R.string.feedback_content_style), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_userFeedback_content)).setText("The app does not ring on my phone");
        CommunityFlow.click(feedback.findViewById(R.id.but_userFeedback_commit));
        assertTrue("feedback stored", CommunityFlow.waitFor(5000, () -> routes.feedback.size() == 1));
        assertEquals("The app does not ring on my phone", routes.feedback.get(0).get("content"));
        assertEquals("olga", routes.feedback.get(0).get("account"));
        assertTrue(CommunityFlow.waitFor(5000, feedback::isFinishing));
    }
}
