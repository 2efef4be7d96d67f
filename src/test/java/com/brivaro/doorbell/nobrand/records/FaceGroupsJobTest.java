package com.brivaro.doorbell.nobrand.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.MessageInfoActivity;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.AlarmPhotoGroupEditActivityNew;
import com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.FaceAlarmGroupMainActivity;
import com.brivaro.doorbell.nobrand.ui.fragment.NewMessageManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dao.AlarmInfoManager;
import model.AlarmInfo;

/** Face groups: the groups a device's alarms show listed, a group renamed (an empty name refused), deleted. */
@RunWith(RobolectricTestRunner.class)
public class FaceGroupsJobTest {
    private static final String BID = "door-03";
    private RecordFixture fx;
    private String tom1;
    private String tom2;

    @Before
    public void setUp() throws Exception {
        fx = RecordFixture.start(BID, 1, "Porch-door");
        tom1 = fx.hub.alarm(BID, 1, RecordFixture.PNG);
        tom2 = fx.hub.alarm(BID, 1, RecordFixture.PNG);
        String stranger = fx.hub.alarm(BID, 1, RecordFixture.PNG);
        fx.records.setFace(tom1, "face-tom", "^Tom^1");
        fx.records.setFace(tom2, "face-tom", "^Tom^1");
        fx.records.setFace(stranger, "face-x", "");

        // the message centre brings the day's alarms; the face group page brings their faces
        Intent intent = new Intent();
        intent.putExtra("bid", BID);
        intent.putExtra("userName", RecordFixture.USER);
        intent.putExtra("role", 1);
        NewMessageManagerFragment centre = RecordFixture.open(NewMessageManagerFragment.class, intent);
        ListView rows = ((MessageInfoActivity) centre.getLocalActivityManager().getActivity("0"))
                .findViewById(R.id.single_layout_listview);
        assertTrue(RecordFixture.waitFor(10000, () -> RecordFixture.count(rows) == 3));
        Intent groups = new Intent();
        groups.putExtra("bid", BID);
        groups.putExtra("username", RecordFixture.USER);
        groups.putExtra("dev_role", 1);
        FaceAlarmGroupMainActivity main = RecordFixture.open(FaceAlarmGroupMainActivity.class, groups);
        main.refreshFaceList(BID);
        assertTrue("the alarms took their faces", RecordFixture.waitFor(10000,
                () -> "^Tom^1".equals(AlarmInfoManager.getInstance().getAlarm(tom1, RecordFixture.USER).getFaceName())));
    }

    @After
    public void tearDown() {
        if (fx != null) {
            fx.stop();
        }
    }

    /** The group page of Tom, as the face group list opens it. */
    private AlarmPhotoGroupEditActivityNew openTom() throws Exception {
        AlarmInfo face = AlarmInfoManager.getInstance().getAlarm(tom1, RecordFixture.USER);
        DevFaceGroupDataEntity entity = new DevFaceGroupDataEntity();
        entity.setAid(face.getAid());
        entity.setBid(BID);
        entity.setFace_uid(face.getFaceUid());
        entity.setFace_name(face.getFaceName());
        Intent intent = new Intent();
        intent.putExtra("ungroup_entity", entity);
        intent.putExtra("group_name_arrays", new String[]{"^Tom^1"});
        intent.putExtra("group_uid_arrays", new String[]{"face-tom"});
        intent.putExtra("dev_role", 1);
        AlarmPhotoGroupEditActivityNew page = RecordFixture.open(AlarmPhotoGroupEditActivityNew.class, intent);
        GridView grid = page.findViewById(R.id.group_img_gridview);
        assertEquals("Tom's two faces", 2, grid.getAdapter().getCount());
        RecordFixture.row(grid, 0).performClick();
        RecordFixture.row(grid, 1).performClick();
        return page;
    }

    @Test
    public void groupRenamesAndAnEmptyNameIsRefused() throws Exception {
        AlarmPhotoGroupEditActivityNew page = openTom();
        EditText name = page.findViewById(R.id.et_group_name);
        name.setText("");
        page.getRightButton().performClick();
        AppHarness.idle(300);
        assertTrue(ShadowToast.showedToast(page.getString(R.string.dev_face_group_name)));
        assertEquals("^Tom^1", fx.records.find(tom1).faceName);

        name.setText("Jerry");
        page.getRightButton().performClick();
        assertTrue("the server renamed the group",
                RecordFixture.waitFor(10000, () -> "^Jerry^1".equals(fx.records.find(tom2).faceName)));
        assertTrue(RecordFixture.waitFor(5000, page::isFinishing));
    }

    @Test
    public void groupDeletesWithItsAlarms() throws Exception {
        AlarmPhotoGroupEditActivityNew page = openTom();
        page.findViewById(R.id.rl_del_group).performClick();
        AppHarness.idle(200);
        RecordFixture.clickDialogText(page.getString(R.string.dev_face_photo_del_hint_one));
        assertTrue("the group's alarms are deleted on the server",
                RecordFixture.waitFor(10000, () -> fx.records.find(tom1) == null && fx.records.find(tom2) == null));
        assertTrue(RecordFixture.waitFor(5000, () -> AlarmInfoManager.getInstance().getAlarm(tom1, RecordFixture.USER) == null));
        assertNull(AlarmInfoManager.getInstance().getAlarm(tom2, RecordFixture.USER));
        assertEquals(1, fx.records.recordsOf(BID, "alarm").size());
    }

    @Test
    public void pickedFacesMoveToANewGroup() throws Exception {
        AlarmPhotoGroupEditActivityNew page = openTom();
        GridView grid = page.findViewById(R.id.group_img_gridview);
        RecordFixture.row(grid, 1).performClick();   // leaves one face picked
        AppHarness.idle(500);
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Ann");
        page.getRightButton().performClick();
        assertTrue("the picked face is in the new group", RecordFixture.waitFor(10000,
                () -> fx.records.find(tom1).faceName.equals("^Ann^1") || fx.records.find(tom2).faceName.equals("^Ann^1")));
        String other = fx.records.find(tom1).faceName.equals("^Ann^1") ? tom2 : tom1;
        assertEquals("the other stays Tom", "^Tom^1", fx.records.find(other).faceName);
    }
}
