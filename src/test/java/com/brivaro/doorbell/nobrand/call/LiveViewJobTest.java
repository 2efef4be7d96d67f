package com.brivaro.doorbell.nobrand.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.VideoCallCaptureActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VideoCallE6Activity;
import com.brivaro.doorbell.nobrand.ui.activity.VideoTestAc;
import com.brivaro.doorbell.nobrand.ui.activity.VoiceChatActivity;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.SnapShotPicturesActivity;
import com.brivaro.doorbell.nobrand.ui.activity.video.VVideoCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import c5.MediaExecutor;
import t1.PermissionConstants;

/** Watching a device live (the monitor screens) and talking to it (voice chat), opened from the device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
public class LiveViewJobTest {
    private CallFixture fixture;

    private Activity open(String bid, int type, Intent intent) throws Exception {
        fixture = CallFixture.start(bid, type, "Porch");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        intent.putExtra("bid", bid);
        Activity screen = AppHarness.start(intent);
        CallFixture.showSurfaces(screen.getWindow().getDecorView());
        assertTrue("the device takes the call", CallFixture.waitFor(10000, fixture.device::inCall));
        return screen;
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private static AudioManager audio(Activity screen) {
        return (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
    }

    /** A doorbell's live view (VideoCallCaptureActivity), opened with the call button of its page on the home screen. */
    @Test
    public void doorbellLiveViewMutesAndHangsUp() throws Exception {
        fixture = CallFixture.home("bell-2", 1, "Porch");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        RecyclerView devices = fixture.home.findViewById(R.id.recycler_main_dev_parent);
        assertTrue(CallFixture.waitFor(10000, () -> devices.getChildCount() == 1));
        CallFixture.tap(devices.getChildAt(0).findViewById(R.id.rl_dev_item_parent));
        Activity page = AppHarness.next(3000);
        AppHarness.idle(500);
        CallFixture.tap(page.findViewById(R.id.rl_video_call));
        Activity screen = AppHarness.next(3000);
        assertTrue("the page's call button opens the live view: " + screen, screen instanceof VideoCallCaptureActivity);
        CallFixture.showSurfaces(screen.getWindow().getDecorView());
        assertTrue("the device takes the call", CallFixture.waitFor(10000, fixture.device::inCall));
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.iv_muteSwitch));
        assertTrue("mute", audio(screen).isStreamMute(AudioManager.STREAM_MUSIC));
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.tv_snapshot));
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.iv_hangup));
        assertTrue("the device hears the hang-up", CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
        assertTrue(CallFixture.waitFor(3000, screen::isFinishing));

        // the snapshot shows on the device's snapshots page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        CallFixture.tap(page.findViewById(R.id.in_rl_capture_records));
        Activity pictures = AppHarness.next(3000);
        assertTrue(pictures instanceof SnapShotPicturesActivity);
        GridView grid = pictures.findViewById(R.id.stickyGridHeadersGridView);
        assertTrue("the page shows the snapshot", CallFixture.waitFor(3000,
                () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
    }

    /** A lock's monitor (VideoCallE6Activity over the IoT link), opening the lock from the call. */
    @Test
    public void lockMonitorOpensTheLockAndHangsUp() throws Exception {
        Intent intent = new Intent("com.brivaro.doorbell.nobrand.VideoCallE6Activity");
        intent.putExtra("inComingFlag", false).putExtra("online", true).putExtra("isWakeUp", false).putExtra("role", 1014);
        Activity screen = open("lock-2", 1014, intent);
        fixture.device.unlockPassword = "123456";
        assertTrue(screen instanceof VideoCallE6Activity);
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.btn_remote_vl2_unlock));
        assertTrue("the lock opens", CallFixture.waitFor(10000, () -> fixture.device.unlocks.size() == 1));
        assertTrue(CallFixture.waitFor(3000,
                () -> screen.getString(R.string.unlocking_success).equals(ShadowToast.getTextOfLatestToast())));
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.btn_hang_vl2_up));
        assertTrue("the device hears the hang-up", CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
        assertTrue(CallFixture.waitFor(5000, screen::isFinishing));
    }

    /** A lock's monitor hung up before its media came up leaves no media behind: the next monitor shows video. */
    @Test
    public void lockMonitorAfterAnEarlyHangUpShowsVideo() throws Exception {
        fixture = CallFixture.start("lock-3", 1014, "Porch");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallE6Activity.class).putExtra("bid", "lock-3")
                .putExtra("inComingFlag", false).putExtra("online", true).putExtra("isWakeUp", false).putExtra("role", 1014);
        CountDownLatch mediaBusy = new CountDownLatch(1);
        MediaExecutor.getInstance().execute(() -> {
            try {
                mediaBusy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            ActivityController<VideoCallE6Activity> first = Robolectric.buildActivity(VideoCallE6Activity.class, intent).setup();
            CallFixture.showSurfaces(first.get().getWindow().getDecorView());
            assertTrue(CallFixture.waitFor(10000, fixture.device::inCall));
            CallFixture.waitFor(1200, () -> false);
            CallFixture.tap(first.get().findViewById(R.id.btn_hang_vl2_up));
            assertTrue(CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
            first.pause().stop().destroy();
        } finally {
            mediaBusy.countDown();
        }
        Activity next = Robolectric.buildActivity(VideoCallE6Activity.class, intent).setup().get();
        CallFixture.showSurfaces(next.getWindow().getDecorView());
        assertTrue(CallFixture.waitFor(10000, fixture.device::inCall));
        TextView clock = next.findViewById(R.id.tv_callTime);
        assertTrue("video comes and the call clock runs", CallFixture.waitFor(5000, () -> clock.getText().length() > 0));
    }

    /** The video screen of an IoT device (VVideoCallActivity). */
    @Test
    public void iotVideoCallMutesAndHangsUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VVideoCallActivity.class);
        Activity screen = open("cam-1", 1011, intent);
        CallFixture.tap(screen.findViewById(R.id.tv_mute));
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.tv_hangup));
        assertTrue("the device hears the hang-up", CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
        assertTrue(CallFixture.waitFor(3000, screen::isFinishing));
    }

    /** The video test screen (VideoTestAc): the call runs while it shows and ends when it closes. */
    @Test
    public void videoTestScreenClosesItsCall() throws Exception {
        fixture = CallFixture.start("bell-3", 1, "Porch");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTestAc.class).putExtra("bid", "bell-3");
        ActivityController<VideoTestAc> controller = Robolectric.buildActivity(VideoTestAc.class, intent).setup();
        VideoTestAc screen = controller.get();
        CallFixture.showSurfaces(screen.getWindow().getDecorView());
        assertTrue("the device takes the call", CallFixture.waitFor(10000, fixture.device::inCall));
        CallFixture.tap(screen.findViewById(R.id.btn_close));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertTrue("the device hears the hang-up", CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
    }

    /** Voice chat with a doorbell, from its ring (VoiceChatActivity). */
    @Test
    public void voiceChatRunsUntilHangUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class);
        intent.putExtra("useOnlyVoice", true).putExtra("onPreviewPath", "");
        Activity screen = open("bell-4", 1, intent);
        assertTrue(fixture.hub.received.stream().anyMatch(m -> m.contains("call_open") && m.contains("\"voice_only\":true")));
        assertTrue("the voice channel is set up", CallFixture.waitFor(5000,
                () -> screen.getString(R.string.voice_create_complete).equals(ShadowToast.getTextOfLatestToast())));
        CallFixture.tap(screen.findViewById(R.id.iv_muteSwitch));
        assertTrue("mute", audio(screen).isStreamMute(AudioManager.STREAM_MUSIC));
        CallFixture.tap(screen.findViewById(R.id.iv_muteSwitch));
        CallFixture.waitFor(1200, () -> false);
        CallFixture.tap(screen.findViewById(R.id.iv_hangup));
        assertTrue("the device hears the hang-up", CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
        assertTrue(CallFixture.waitFor(5000, screen::isFinishing));
        assertFalse(audio(screen).isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
