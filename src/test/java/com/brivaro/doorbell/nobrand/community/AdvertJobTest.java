package com.brivaro.doorbell.nobrand.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.ShowCsjAdActivity;
import com.brivaro.doorbell.tools.advertheme.AdverThemeDownLoadThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dao.AdverDataManager;
import h3.PathUtils;
import o4.PreferenceHelper;
import standin.server.CommunityRoutes;
import standin.server.StandInServer;
import t1.UrlBuilder;
import v1.AdverInfo;

/**
 * Adverts: the launch advert screen, opened by the home screen as the server's advert configuration
 * says, and the advert downloaded for the next launch's splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertJobTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAdvertScreenShowsItsSlotThenCloses() throws Exception {
        new PreferenceHelper(app).putString("comfirm_show_ads_screen_str", "887001");
        Activity screen = Robolectric.buildActivity(ShowCsjAdActivity.class).setup().get();
        FrameLayout slot = screen.findViewById(R.id.fra_root);
        assertEquals("AD 887001", CommunityFlow.text(slot.getChildAt(0)));
        AppHarness.idle(3500);
        assertTrue(screen.isFinishing());

        new PreferenceHelper(app).putString("comfirm_show_ads_screen_str", "");
        assertTrue("no slot, no advert", Robolectric.buildActivity(ShowCsjAdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theHomeScreenOpensTheLaunchAdvertTheServerConfigures() throws Exception {
        // slot 887001 shows (status 0) for app versions other than the configuration's version 2
        CommunityRoutes.of(server).adConfigs.put("get_chuanshanjia_android_zj_new", Map.of("version", 2,
                "lauch_id", "887001", "lauch_status", 0, "banner_status", 1, "draw_status", 1, "reward_status", 1));
        AppHarness.account(server, "7001", "ada", "secret123");
        AppHarness.loginToHome("ada", "secret123");
        PreferenceHelper prefs = new PreferenceHelper(app);
        assertTrue("the configuration is kept", CommunityFlow.waitFor(5000, () -> prefs.getBool("comfirm_show_ads_screen")));
        assertEquals("887001", prefs.getString("comfirm_show_ads_screen_str"));

        // the app's next start: the home screen opens the advert
        Activity screen = AppHarness.launch();
        for (int i = 0; i < 5 && screen != null && !(screen instanceof ShowCsjAdActivity); i++) {
            screen = AppHarness.next(8000);
        }
        assertTrue(screen instanceof ShowCsjAdActivity);
    }

    /** Runs the download thread for the launch advert and returns the messages its handler got. */
    private List<Message> download(String folder) throws Exception {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        AdverInfo held = AdverDataManager.getInstance().getAdver(1);
        String url = UrlBuilder.buildAdverThemeUrl(server.host() + ":" + server.port(), 1, held == null ? 0 : held.getVersion());
        new AdverThemeDownLoadThread(app, handler, url, folder, 1).start();
        CommunityFlow.waitFor(5000, () -> !got.isEmpty());
        return got;
    }

    @Test
    public void theAdvertIsDownloadedForTheNextLaunchOnlyWhenNew() throws Exception {
        byte[] picture = {9, 8, 7, 6};
        CommunityRoutes.of(server).putAdvert(1, "spring.jpg", picture, 2, 3993, 0, 0);
        String folder = PathUtils.getAdverDir(app);
        File file = new File(folder, "spring.jpg");

        List<Message> first = download(folder);
        assertEquals(7, first.get(0).what);
        assertTrue("downloaded", CommunityFlow.waitFor(5000, file::exists));
        assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
        // what the splash reads on its next start: the file, its address and "3 s, at most 3 times"
        AdverInfo saved = AdverDataManager.getInstance().getAdver(1);
        assertNotNull(saved);
        assertEquals(2, saved.getVersion());
        assertEquals("spring.jpg", saved.getFileName());
        assertEquals(3993, saved.getTimes());
        assertTrue(saved.getUrl().endsWith("/api/adver/file?name=spring.jpg"));

        List<Message> again = download(folder);
        AdverInfo shown = (AdverInfo) again.get(0).obj;
        assertEquals(folder + "spring.jpg", shown.getShowImgPath());
        assertEquals("the same version is not fetched again", 1,
                List.copyOf(server.state.log).stream().filter(line -> line.contains("/api/adver/file")).count());
    }
}
