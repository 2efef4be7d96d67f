package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AlarmImageShowActivity;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.PhotoPagerActivity;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.SnapShotPicturesActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import dao.BuddyInfoDao;
import storage.StoragePaths;

/** Pictures: an alarm's picture downloaded from the server and paged; a gone picture; snapshots deleted. */
@RunWith(RobolectricTestRunner.class)
public class PicturesJobTest {
    private static final String BID = "door-02";
    private RecordFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = RecordFixture.start(BID, 1, "Back-door");
    }

    @After
    public void tearDown() {
        if (fx != null) {
            fx.stop();
        }
    }

    /** Opens the message centre and taps the alarm on the list; returns the screen that opens. */
    private Activity tapAlarm() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 1);
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, intent);
        MessageInfoActivity list = (MessageInfoActivity) centre.getLocalActivityManager().getActivity("0");
        ListView rows = list.findViewById(R.id.single_layout_listview);
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 1));
        RecordFixture.tapRow(rows, 1);
        return AppHarness.next(5000);
    }

    @Test
    public void alarmPictureDownloadsAndShowsInThePager() throws Exception {
        fx.hub.alarm(BID, 1, RecordFixture.PNG);
        Activity show = tapAlarm();
        assertTrue(show instanceof AlarmImageShowActivity);
        Activity pager = AppHarness.next(10000);
        assertTrue("the downloaded picture opens in the pager", pager instanceof PhotoPagerActivity);
        ViewPager pages = pager.findViewById(R.id.img_viewpager);
        assertEquals(1, pages.getAdapter().getCount());
        String url = ((PhotoPagerActivity) pager).getIntent().getStringArrayListExtra("image_urls").get(0);
        File picture = new File(url.substring("file://".length()));
        assertTrue("kept on the phone: " + picture, picture.isFile() && picture.length() == RecordFixture.PNG.length);

        // a double tap zooms the picture in
        android.widget.ImageView image = pages.findViewById(R.id.image);
        image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(picture.getPath()));   // as the loader shows it
        float before = scaleOf(image);
        long t = android.os.SystemClock.uptimeMillis();
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP},
                {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], 10, 10, 0));
        }
        assertEquals(2 * before, scaleOf(image), 0.001f);
    }

    private static float scaleOf(android.widget.ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[android.graphics.Matrix.MSCALE_X];
    }

    @Test
    public void aPictureGoneFromTheServerShowsTheRetryView() throws Exception {
        String fid = fx.hub.alarm(BID, 1, RecordFixture.PNG);
        fx.server.state.files.remove(fid);
        Activity show = tapAlarm();
        String gone = show.getString(R.string.file_has_been_deleted_by_other_users);
        assertTrue("the phone says the file is gone", RecordFixture.waitFor(10000, () -> ShadowToast.showedToast(gone)));
        assertEquals(View.VISIBLE, show.findViewById(R.id.linear_alarmImageShow).getVisibility());
        assertFalse(show.isFinishing());
    }

    @Test
    public void snapshotsListAndPickedOnesDelete() throws Exception {
        String dir = snapshotDir();
        SnapShotPicturesActivity screen = openSnapshots(dir, "a.jpg", "b.jpg");
        GridView grid = screen.findViewById(R.id.stickyGridHeadersGridView);
        assertEquals(2, grid.getAdapter().getCount());

        screen.getNavbar().getNavbarRightBtn().performClick();
        AppHarness.idle(200);
        RecordFixture.tapRow(grid, 0);    // b.jpg, the newest name first
        screen.findViewById(R.id.rl_del_snap_pic).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogPositive();
        assertTrue("the picked snapshot is deleted", RecordFixture.waitFor(5000, () -> !new File(dir + "b.jpg").exists()));
        assertTrue(new File(dir + "a.jpg").exists());
        assertTrue(RecordFixture.waitFor(5000, () -> grid.getAdapter().getCount() == 1));
    }

    @Test
    public void aSnapshotAfterAVideoOpensItself() throws Exception {
        SnapShotPicturesActivity screen = openSnapshots(snapshotDir(), "a.jpg", "b.jpg", "c.mp4");
        GridView grid = screen.findViewById(R.id.stickyGridHeadersGridView);
        assertEquals(3, grid.getAdapter().getCount());

        RecordFixture.tapRow(grid, 1);    // b.jpg, after the video c.mp4
        Activity pager = AppHarness.next(5000);
        assertTrue(pager instanceof PhotoPagerActivity);
        ViewPager pages = pager.findViewById(R.id.img_viewpager);
        String shown = pager.getIntent().getStringArrayListExtra("image_urls").get(pages.getCurrentItem());
        assertTrue("the tapped picture is shown: " + shown, shown.endsWith("b.jpg"));
    }

    private static String snapshotDir() {
        return StoragePaths.getDevicePicturePath(RuntimeEnvironment.getApplication(),
                BuddyInfoDao.getInstance().queryBuddyInfo(BID, RecordFixture.USER).getName(), null, RecordFixture.USER) + "2026-12-01" + File.separator;
    }

    /** Writes the named files as one day's snapshots in dir and opens the device's snapshot screen. */
    private static SnapShotPicturesActivity openSnapshots(String dir, String... names) throws Exception {
        new File(dir).mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(dir + name)) {
                out.write(RecordFixture.PNG);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("bid", BID);
        intent.putExtra("dev_role", 1);
        return RecordFixture.open(SnapShotPicturesActivity.class, intent);
    }
}
