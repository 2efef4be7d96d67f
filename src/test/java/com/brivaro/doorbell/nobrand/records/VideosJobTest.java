package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.preview.PreviewVideoActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** Videos: an alarm's video downloaded from the server and played; a video gone from the server. */
@RunWith(RobolectricTestRunner.class)
public class VideosJobTest {
    private static final String BID = "door-04";
    private static final byte[] CLIP = "a recorded clip".getBytes();
    private RecordFixture fx;

    @Before
    public void setUp() throws Exception {
        fx = RecordFixture.start(BID, 1, "Side-door");
        // the phone's player knows a 10 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void tearDown() {
        if (fx != null) {
            fx.stop();
        }
    }

    /** A video alarm (type 9) opened from the message centre. */
    private Activity openVideo(boolean gone) throws Exception {
        String fid = fx.hub.alarm(BID, 9, CLIP);
        if (gone) {
            fx.server.state.files.remove(fid);
        }
        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 1);
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, intent);
        ListView rows = ((MessageInfoActivity) centre.getLocalActivityManager().getActivity("0"))
                .findViewById(R.id.single_layout_listview);
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 1));
        RecordFixture.tapRow(rows, 1);
        return AppHarness.next(5000);
    }

    @Test
    public void videoDownloadsAndPlays() throws Exception {
        Activity player = openVideo(false);
        assertTrue(player instanceof PreviewVideoActivity);
        Intent asked = player.getIntent();
        File clip = new File(asked.getStringExtra("filePath") + asked.getStringExtra("fileName") + ".mp4");
        VideoView video = player.findViewById(R.id.vv_preview_video);
        ShadowVideoView shown = Shadows.shadowOf(video);
        assertTrue("the downloaded clip plays",
                RecordFixture.waitFor(10000, () -> clip.getPath().equals(shown.getVideoPath())));
        assertEquals(CLIP.length, clip.length());
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());

        // the player has the clip ready: its length shows
        MediaPlayer ready = new MediaPlayer();
        ready.setDataSource(clip.getPath());
        ready.prepare();
        shown.getOnPreparedListener().onPrepared(ready);
        assertEquals("00:10", ((TextView) player.findViewById(R.id.tv_preview_time_total)).getText().toString());
        player.findViewById(R.id.play_btn).performClick();
        assertEquals("the play button pauses it", ShadowVideoView.PAUSE, shown.getCurrentVideoState());
    }

    @Test
    public void aVideoGoneFromTheServerSaysSoAndCloses() throws Exception {
        Activity player = openVideo(true);
        assertTrue(RecordFixture.waitFor(10000, player::isFinishing));
        assertTrue(ShadowToast.showedToast(player.getString(R.string.loading_failed_network_error)));
        Intent asked = player.getIntent();
        assertTrue(!new File(asked.getStringExtra("filePath") + asked.getStringExtra("fileName") + ".mp4").exists());
    }

    @Test
    public void aSnapshotVideoPlaysAndSavesToTheAlbum() throws Exception {
        String dir = storage.StoragePaths.getDevicePicturePath(org.robolectric.RuntimeEnvironment.getApplication(),
                dao.BuddyInfoDao.getInstance().queryBuddyInfo(BID, RecordFixture.USER).getName(), null, RecordFixture.USER)
                + "2026-12-02" + File.separator;
        new File(dir).mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(dir + "clip.mp4")) {
            out.write(CLIP);
        }
        Intent intent = new Intent();
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("bid", BID);
        com.brivaro.doorbell.nobrand.ui.activity.filemanagement.SnapShotPicturesActivity pictures = RecordFixture.open(
                com.brivaro.doorbell.nobrand.ui.activity.filemanagement.SnapShotPicturesActivity.class, intent);
        RecordFixture.tapRow(pictures.findViewById(R.id.stickyGridHeadersGridView), 0);
        Activity player = AppHarness.next(5000);
        assertTrue(player instanceof com.brivaro.doorbell.nobrand.ui.widget.mediaplay.MediaPlayMainActivity);
        VideoView video = findVideo(player.getWindow().getDecorView());
        assertEquals(dir + "clip.mp4", Shadows.shadowOf(video).getVideoPath());

        // the save button copies the clip into the camera album
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/clip.mp4");
        album.getParentFile().mkdirs();
        findSave(player.getWindow().getDecorView()).performClick();
        assertEquals(CLIP.length, album.length());
        assertTrue(RecordFixture.waitFor(3000,
                () -> ShadowToast.showedToast(player.getString(R.string.save_file_album_hint))));
    }

    private static VideoView findVideo(android.view.View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                VideoView found = findVideo(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The player's save button: the visible icon over the video. */
    private static android.view.View findSave(android.view.View root) {
        android.view.View video = findVideo(root);
        android.view.ViewGroup frame = (android.view.ViewGroup) video.getParent();
        return frame.getChildAt(1);
    }
}
