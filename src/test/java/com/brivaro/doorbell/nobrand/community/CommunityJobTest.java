package com.brivaro.doorbell.nobrand.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity.CircleMainActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.CircleViewHolder;
import com.brivaro.doorbell.nobrand.ui.activity.CommunityGroupActivity;
import com.brivaro.doorbell.nobrand.ui.activity.DiscloseActivity;
import com.brivaro.doorbell.nobrand.ui.activity.FYShareListActivity;
import com.brivaro.doorbell.nobrand.ui.activity.RequestPeopleNearbyActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity.CircleNewMsgPromptDetailsActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity.CircleNewMsgPromptListActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.CircleAdapter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dao.DaoSession;
import standin.server.devices.DeviceHub;
import v1.CommunityGroupInfo;

import standin.server.CommunityRoutes;
import standin.server.ServerState;
import standin.server.StandInServer;
import w1.AlarmSettings;

/** The community: the feed with likes and comments, new messages, the group, reports, publishing. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {
    private StandInServer server;
    private CommunityRoutes community;
    private ServerState.Account hanna;
    private ServerState.Account ivan;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        community = CommunityRoutes.of(server);
        hanna = CommunityFlow.account(server, "8001", "hanna");
        ivan = CommunityFlow.account(server, "8002", "ivan");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static RecyclerView feed(CircleMainActivity screen) {
        return ((SuperRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static CircleViewHolder row(RecyclerView list, int position) {
        return (CircleViewHolder) holder(list, position);
    }

    /** Signs hanna in and opens the community circle with its posts loaded. */
    private CircleMainActivity openCircle(int posts) throws Exception {
        CommunityFlow.login("hanna");
        AlarmSettings.getInstance().setAgreedProtocol("hanna", true);
        CircleMainActivity screen = (CircleMainActivity) AppHarness.start(new Intent(app(), CircleMainActivity.class));
        assertTrue("posts listed", CommunityFlow.waitFor(10000, () -> feed(screen).getAdapter().getItemCount() == posts + 1));
        return screen;
    }

    @Test
    public void feedListsPostsAndTakesALikeAndAComment() throws Exception {
        CommunityRoutes.Post post = community.addPost(ivan, "Hello%20neighbours", 3);
        CircleMainActivity screen = openCircle(1);
        CircleViewHolder row = row(feed(screen), 1);
        assertEquals("ivan", CommunityFlow.text(row.nameTv));
        assertEquals("Hello neighbours", CommunityFlow.text(row.contentTv));

        CommunityFlow.click(row.praiseBtn);
        assertTrue("like stored", CommunityFlow.waitFor(5000, () -> post.likes.containsKey("8001")));
        assertTrue("like shown", CommunityFlow.waitFor(5000, () -> CommunityFlow.text(row(feed(screen), 1).praiseListView).contains("hanna")));

        CommunityFlow.click(row(feed(screen), 1).commentBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) screen.findViewById(R.id.circleEt)).setText("Nice picture");
        CommunityFlow.click(screen.findViewById(R.id.tv_send));
        assertTrue("comment stored", CommunityFlow.waitFor(5000, () -> post.comments.size() == 1));
        assertEquals("Nice picture", post.comments.get(0).content);
        assertTrue("comment shown", CommunityFlow.waitFor(5000,
                () -> CommunityFlow.findText(row(feed(screen), 1).commentList, "hanna: Nice picture") != null));
    }

    @Test
    public void newMessagesOpenThePostWithItsComments() throws Exception {
        CommunityRoutes.Post post = community.addPost(hanna, "My%20garden", 3);
        community.addComment(post, ivan, null, "Great shot");
        CircleMainActivity screen = openCircle(1);

        CircleAdapter.HeaderViewHolder header = (CircleAdapter.HeaderViewHolder) holder(feed(screen), 0);
        assertEquals("1条新消息", CommunityFlow.text(header.newMsgText));
        CommunityFlow.click(header.newMsgLayout);
        Intent listIntent = CommunityFlow.nextIntent(3000);
        assertEquals(CircleNewMsgPromptListActivity.class.getName(), CommunityFlow.target(listIntent));
        CircleNewMsgPromptListActivity list = (CircleNewMsgPromptListActivity) AppHarness.start(listIntent);
        ListView messages = list.findViewById(R.id.lv_newMsgPrompt);
        assertTrue("message listed", CommunityFlow.waitFor(5000, () -> messages.getAdapter().getCount() == 1));
        assertTrue(String.valueOf(messages.getAdapter().getItem(0)).contains("ivan"));
        assertTrue("seen on the server", community.messages.get("8001") == null);

        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        Intent detailIntent = CommunityFlow.nextIntent(3000);
        CircleNewMsgPromptDetailsActivity detail = (CircleNewMsgPromptDetailsActivity) AppHarness.start(detailIntent);
        assertTrue("comment shown", CommunityFlow.waitFor(5000, () -> detail.commentListView.getChildCount() == 1));
        assertEquals("ivan: Great shot", CommunityFlow.text(detail.commentListView.getChildAt(0)));
        CommunityFlow.click(detail.likeImage);
        assertTrue("liked from the detail", CommunityFlow.waitFor(5000, () -> post.likes.containsKey("8001")));
        assertTrue(CommunityFlow.waitFor(5000, () -> detail.likeImage.isSelected()));
    }

    @Test
    public void theGuideKeepsTheBackKeyUntilTapped() throws Exception {
        CircleMainActivity screen = openCircle(0);
        ViewGroup content = screen.findViewById(android.R.id.content);
        View guide = content.getChildAt(content.getChildCount() - 1);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the guide stays and the screen with it", !screen.isFinishing() && guide.getParent() == content);
        CommunityFlow.click(guide);
        assertTrue("a tap ends the guide", guide.getParent() == null);
    }

    @Test
    public void aPostIsReportedOnceAndAnEmptyReportIsRefused() throws Exception {
        CommunityRoutes.Post post = community.addPost(ivan, "Buy%20now", 3);
        CircleMainActivity screen = openCircle(1);
        CommunityFlow.click(row(feed(screen), 1).moreBtn);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CommunityFlow.click(menu.getContentView().findViewById(R.id.tv_disclose));
        Intent reportIntent = CommunityFlow.nextIntent(3000);
        assertEquals(DiscloseActivity.class.getName(), CommunityFlow.target(reportIntent));

        DiscloseActivity report = (DiscloseActivity) AppHarness.start(reportIntent);
        CommunityFlow.click(report.findViewById(R.id.btn_submit));
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(post.reports.isEmpty());

        ((EditText) report.findViewById(R.id.et_disclose)).setText("Advertising");
        CommunityFlow.click(report.findViewById(R.id.btn_submit));
        assertTrue("report stored", CommunityFlow.waitFor(5000, () -> "Advertising".equals(post.reports.get("8001"))));
        assertTrue("screen closes", CommunityFlow.waitFor(5000, report::isFinishing));

        DiscloseActivity again = (DiscloseActivity) AppHarness.start(reportIntent);
        ((EditText) again.findViewById(R.id.et_disclose)).setText("Advertising again");
        CommunityFlow.click(again.findViewById(R.id.btn_submit));
        assertTrue("already reported", CommunityFlow.waitFor(5000, () -> "您已举报过该条分享!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Advertising", post.reports.get("8001"));
    }

    @Test
    public void theGroupShowsItsQrCodeAndOpensQq() throws Exception {
        server.state.files.put("QR1", new byte[]{1, 2, 3});
        CommunityFlow.login("hanna");
        CommunityGroupInfo group = new CommunityGroupInfo();
        group.setUserName("hanna");
        group.setType(4);
        group.setImageUrl("QR1");
        group.setGroupType("QQ");
        group.setGroupNumber("123456");
        DaoSession.getInstance().getCommunityGroupInfoDao().insert(group);

        CommunityGroupActivity screen = (CommunityGroupActivity) AppHarness.start(
                new Intent(app(), CommunityGroupActivity.class).putExtra("userName", "hanna"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_community_group_qrcode_parent).getVisibility());
        assertTrue(screen.findViewById(R.id.iv_qr_code).isEnabled());
        CommunityFlow.click(screen.findViewById(R.id.iv_qr_code));
        Intent qq = CommunityFlow.nextIntent(2000);
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://") && qq.getDataString().endsWith("123456"));
    }

    @Test
    public void anAlarmIsPublishedToPeopleNearbyOnce() throws Exception {
        DeviceHub hub = DeviceHub.of(server);
        hub.addBoundDevice("hanna", "BELL01", 3, "Front door");
        String aid = hub.alarm("BELL01", 1, new byte[]{1, 2, 3});
        CommunityFlow.login("hanna");
        Intent intent = new Intent(app(), RequestPeopleNearbyActivity.class).putExtra("bid", "BELL01").putExtra("aid", aid);

        RequestPeopleNearbyActivity screen = (RequestPeopleNearbyActivity) AppHarness.start(intent);
        ((EditText) screen.findViewById(R.id.et_userIdea)).setText("Who is this?");
        CommunityFlow.click(screen.getRightButtonLayout());
        assertTrue("published", CommunityFlow.waitFor(5000, () -> community.posts.size() == 1));
        assertEquals("Who is this?", community.posts.get(0).content);
        assertEquals(aid, community.posts.get(0).fid);
        assertTrue(CommunityFlow.waitFor(5000, screen::isFinishing));

        RequestPeopleNearbyActivity again = (RequestPeopleNearbyActivity) AppHarness.start(intent);
        CommunityFlow.click(again.getRightButtonLayout());
        assertTrue("refused twice", CommunityFlow.waitFor(5000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已发表过")));
        assertEquals(1, community.posts.size());
    }

    @Test
    public void shareListTakesTapsOnceItsAgreementIsRead() throws Exception {
        community.addPost(ivan, "Hello", 3);
        CommunityFlow.login("hanna");
        FYShareListActivity screen = (FYShareListActivity) AppHarness.start(new Intent(app(), FYShareListActivity.class));
        ListView list = screen.findViewById(R.id.lv_people_nearby_list);
        assertTrue("the page arrived", CommunityFlow.waitFor(15000, () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
        assertTrue("the agreement fits, so it counts as read", CommunityFlow.waitFor(2000, list::isEnabled));
    }
}
