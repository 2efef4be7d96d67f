package com.brivaro.doorbell.nobrand.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.InComingCallActivity;
import com.brivaro.doorbell.nobrand.ui.activity.VideoCallE6Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A ring from the stand-in doorbell, the incoming call screen, and the video call it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceShadow.class)
public class IncomingCallJobTest {
    private static final String BID = "bell-1";
    private CallFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = CallFixture.home(BID, 1005, "Front door");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /** The device rings; the home screen opens the call screen. */
    private InComingCallActivity ring() throws Exception {
        fixture.hub.ring(BID);
        Activity screen = AppHarness.next(10000);
        assertTrue("the home screen opens the call screen: " + screen, screen instanceof InComingCallActivity);
        assertEquals("Front door", ((TextView) screen.findViewById(R.id.tv_incomingDevName)).getText().toString());
        return (InComingCallActivity) screen;
    }

    @Test
    public void answeredCallRunsWithItsControlsUntilHangUp() throws Exception {
        InComingCallActivity incoming = ring();
        CallFixture.tap(incoming.findViewById(R.id.tv_VideoCall));
        Activity next = AppHarness.next(5000);
        assertTrue("answering opens the video call", next instanceof VideoCallE6Activity);
        assertTrue(incoming.isFinishing());
        VideoCallE6Activity call = (VideoCallE6Activity) next;

        CallFixture.showSurfaces(call.getWindow().getDecorView());
        assertTrue("the device takes the call", CallFixture.waitFor(10000, fixture.device::inCall));
        assertFalse(fixture.device.ringing);
        assertTrue("video shows", CallFixture.waitFor(5000,
                () -> call.findViewById(R.id.realy_videoLoadingLayout).getVisibility() != View.VISIBLE));

        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        assertTrue("the speaker is on", audio.isSpeakerphoneOn());
        CallFixture.tap(call.findViewById(R.id.iv_muteSwitch));
        assertTrue("mute", audio.isStreamMute(AudioManager.STREAM_MUSIC));
        CallFixture.tap(call.findViewById(R.id.iv_muteSwitch));
        assertFalse("unmute", audio.isStreamMute(AudioManager.STREAM_MUSIC));

        View mic = call.findViewById(R.id.relaylayout_mic_2);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(call.getString(R.string.loosen_the_end), ((TextView) call.findViewById(R.id.tv_mic)).getText().toString());
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(call.getString(R.string.hold_down_the_talk), ((TextView) call.findViewById(R.id.tv_mic)).getText().toString());

        CallFixture.waitFor(1500, () -> false);
        CallFixture.tap(call.findViewById(R.id.tv_snapshot));
        assertTrue("the snapshot is saved in the app's files", CallFixture.waitFor(3000, () -> snapshots(call).size() == 1));

        CallFixture.waitFor(1500, () -> false);
        CallFixture.tap(call.findViewById(R.id.btn_hang_up));
        assertTrue("the device hears the hang-up", CallFixture.waitFor(5000, () -> !fixture.device.inCall()));
        assertTrue(CallFixture.waitFor(5000, call::isFinishing));
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void refusingEndsTheRing() throws Exception {
        InComingCallActivity incoming = ring();
        assertTrue(fixture.device.ringing);
        CallFixture.tap(incoming.findViewById(R.id.tv_Hangup));
        assertTrue(incoming.isFinishing());
        assertTrue("the device stops ringing", CallFixture.waitFor(5000, () -> !fixture.device.ringing));
        assertFalse(fixture.device.inCall());
    }

    @Test
    public void anUnansweredRingTimesOutWithoutAnUnlockTimeoutToast() throws Exception {
        ring();
        assertTrue(fixture.device.ringing);
        AppHarness.idle(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("the device stops ringing", CallFixture.waitFor(5000, () -> !fixture.device.ringing));
        assertFalse("no unlock was asked for", ShadowToast.showedToast("开锁超时"));
    }

    private static List<File> snapshots(Activity activity) {
        List<File> found = new ArrayList<>();
        collect(activity.getFilesDir(), found);
        collect(activity.getExternalFilesDir(null), found);
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, found);
            } else if (f.getName().endsWith(".jpg") && f.length() > 0) {
                found.add(f);
            }
        }
    }
}
