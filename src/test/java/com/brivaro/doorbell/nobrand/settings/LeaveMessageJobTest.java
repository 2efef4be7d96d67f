package com.brivaro.doorbell.nobrand.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.ui.activity.DoorLeaveMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import dao.StringUtils;
import helper.DeviceDetails;
import model.LeaveMessage;
import standin.server.DeviceSettingRoutes;

/** Leave a voice message: record, upload to the stand-in, list, play; a cancelled one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageJobTest {
    private static final byte[] VOICE = "recorded voice".getBytes();
    private DeviceFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = DeviceFixture.start("D1LEAVE", 1004, "Porch");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        fx.stop();
    }

    private static View view(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        return screen.findViewById(id);
    }

    /** Presses record, lets it run, presses again to stop; the microphone's bytes land in the file. */
    private static String record(Activity screen, long millis) throws Exception {
        view(screen, "tv_leave_press").performClick();
        AppHarness.idle(millis);
        view(screen, "tv_leave_press").performClick();
        AppHarness.idle(100);
        Field field = DoorLeaveMsgActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        String path = ((DeviceDetails) field.get(screen)).getRecordPath();
        // the recorder under Robolectric writes no audio; the file holds what the microphone gave
        Files.write(new File(path).toPath(), VOICE);
        return path;
    }

    @Test
    public void recordedMessageIsUploadedListedAndPlayed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorLeaveMsgActivity.class);
        intent.putExtra("bid", fx.device.bid);
        Activity screen = AppHarness.start(intent);
        assertEquals(View.VISIBLE, view(screen, "tv_noLeaveMsg").getVisibility());

        String path = record(screen, 2500);
        assertEquals(View.VISIBLE, view(screen, "img_leave_ok").getVisibility());
        view(screen, "img_leave_ok").performClick();
        AppHarness.idle(100);

        DeviceSettingRoutes routes = DeviceSettingRoutes.of(fx.server);
        assertTrue("the stand-in got the message", DeviceFixture.waitFor(10000,
                () -> routes.leaveMessages.containsKey(fx.device.bid)));
        Object[] uploaded = routes.leaveMessages.get(fx.device.bid).get(0);
        assertArrayEquals(VOICE, (byte[]) uploaded[2]);
        assertTrue(Integer.parseInt((String) uploaded[1]) >= 2);

        Field bound = DoorLeaveMsgActivity.class.getDeclaredField("recLeaveMsg");
        bound.setAccessible(true);
        RecyclerView list = (RecyclerView) bound.get(screen);
        assertTrue("the message is listed", DeviceFixture.waitFor(5000, () -> list.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, list.getVisibility());
        List<LeaveMessage> stored = StringUtils.getInstance().queryLeaveMessages(DeviceFixture.USER, fx.device.bid);
        assertEquals(path, stored.get(0).getFilePath());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Field field = DoorLeaveMsgActivity.class.getDeclaredField("list");
        field.setAccessible(true);
        assertTrue("the message plays", ((List<LeaveMessage>) field.get(screen)).get(0).isPlaying());
    }

    @Test
    public void cancelledRecordingIsDeletedAndNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorLeaveMsgActivity.class);
        intent.putExtra("bid", fx.device.bid);
        Activity screen = AppHarness.start(intent);
        String path = record(screen, 1500);
        view(screen, "img_leave_cancle").performClick();
        AppHarness.idle(100);

        assertFalse(new File(path).exists());
        assertEquals(View.GONE, view(screen, "img_leave_ok").getVisibility());
        AppHarness.idle(1000);
        assertFalse(DeviceSettingRoutes.of(fx.server).leaveMessages.containsKey(fx.device.bid));
        assertNotNull(StringUtils.getInstance().queryLeaveMessages(DeviceFixture.USER, fx.device.bid));
        assertEquals(0, StringUtils.getInstance().queryLeaveMessages(DeviceFixture.USER, fx.device.bid).size());
    }
}
