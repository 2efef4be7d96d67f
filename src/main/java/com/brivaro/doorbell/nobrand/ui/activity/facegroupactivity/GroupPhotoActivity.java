/*
 * Shows a group photo full-screen in a pager and lets the user delete it after confirming.
 * onCreate reads the image URLs, start index, group entity, username and picture count from the
 * launching intent, builds the pager and prints a date and time parsed from the current file name.
 * Deleting fills photos with the matching AlarmInfo record and sends a server request with the
 * group's ids. The static handler receives the Boolean result as message 100, then removes local
 * pictures and database rows, posts a sticky event and closes. When picTotal is 1, confirming
 * instead posts a different sticky event and closes without deleting here.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.ButterKnife;

import com.brivaro.doorbell.entity.DevFaceGroupDataEntity;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.HackyViewPager;
import com.brivaro.doorbell.nobrand.ui.activity.filemanagement.ImageDetailFragment;
import com.brivaro.doorbell.tools.file.DelLocalPicture;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import h3.DateFormatUtil;

import o4.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import dialog.DialogHelper;

import t1.UrlBuilder;

import model.AlarmInfo;

import dao.AlarmInfoManager;

public class GroupPhotoActivity extends BaseActivity {

    private HackyViewPager pager;
    private RelativeLayout leftButton;
    private TextView titleText;
    private RelativeLayout rightButton;
    private TextView dateText;
    /**
     * Preference store, created in onCreate before dev_role is read from it; the handler later
     * writes the delete flag into it.
     */
    private PreferenceHelper prefs;
    private DevFaceGroupDataEntity groupEntity;
    /**
     * Image URL at the start index with its first seven characters dropped; showPhotoInfo takes
     * the file name after the last slash from it.
     */
    private String currentImagePath = null;
    /**
     * URLs from the intent. The pager shows one page per entry and getImagePath indexes into this
     * list, so the start index must be within its bounds.
     */
    private ArrayList<String> imageUrls;
    private String username;
    /**
     * Picture count from the intent, 0 if absent. A count of exactly 1 switches the right button
     * to the dialog that posts event 107 instead of deleting.
     */
    private int picTotal;
    /**
     * Device role from preferences; it selects the file-name layout in showPhotoInfo and is handed
     * to every page fragment.
     */
    private int devRole;
    /**
     * Builder of the dialog currently shown; each button handler resets it to null after
     * dismissing.
     */
    private DialogHelper.DialogBuilder dialog = null;
    /**
     * Records to remove on a successful delete. loadGroupPhoto fills them in deletePhoto before
     * the request goes out, and the handler reads them when the reply comes back.
     */
    private List<AlarmInfo> photos = null;

    /**
     * Receives the delete result; it is passed both to DeleteVisitorsTask and to the
     * DelLocalPicture thread.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.ActivityTracker.getInstance().addActivity(this);
        setContentView(R.layout.activity_group_photo);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.titlebar_bg_color), 0);
        initView();

        // ImageLoader is a process-wide singleton, so it is initialised with defaults only if
        // nothing has done so yet, and a second init is skipped.
        if (!ImageLoader.getInstance().isInited()) {
            Logger.d("PhotoPagerActivity", " ImageLoader init ");
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplication()));
        } else {
            Logger.d("PhotoPagerActivity", " ImageLoader has been init ");
        }

        // prefs must exist before dev_role is read from it a few lines below.
        if (prefs == null) {
            prefs = new PreferenceHelper(this);
        }

        Intent intent = getIntent();
        // Start page, defaulting to the first image when the extra is missing.
        int currentItem = intent.getIntExtra("image_index", 0);
        groupEntity = (DevFaceGroupDataEntity) intent.getSerializableExtra("devFaceGroupDataEntity");
        imageUrls = intent.getStringArrayListExtra("image_urls");
        username = intent.getStringExtra("username");
        picTotal = intent.getIntExtra("pic_total", 0);
        intent.getIntExtra("type", -1);
        devRole = prefs.getInt("dev_role");
        pager = (HackyViewPager) findViewById(R.id.pager);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);
        pager.setSlide(false);
        pager.setCurrentItem(currentItem);
        // The date label is filled from the path of the start page.
        currentImagePath = getImagePath(currentItem);
        showPhotoInfo();
    }

    /**
     * Rebuilds photos as a fresh list holding at most one AlarmInfo, looked up by the group's aid
     * and the username. The list stays empty when the entity is null, either key is blank, or no
     * record is found; in that case a successful reply deletes nothing locally.
     */
    private void loadGroupPhoto(){
        photos = new ArrayList<AlarmInfo>();
        if(groupEntity != null){
            String aid = groupEntity.getAid();
            if(StringUtils.isNotBlank(username) && StringUtils.isNotBlank(aid)){
                AlarmInfo alarmInfo = AlarmInfoManager.getInstance().getAlarmInfo(aid, username);
                if(alarmInfo != null){
                    photos.add(alarmInfo);
                }
            }
        }
    }

    /**
     * Derives the date and time from the image file name. The first eight characters go to
     * formatDate, and the characters from index 8 up to the last .jpg go to formatTime. A blank
     * name leaves the label untouched. A name without .jpg at or after index 8 makes substring
     * throw.
     */
    private void showPhotoInfo(){
        String currentName = currentImagePath.substring(currentImagePath.lastIndexOf("/") + 1, currentImagePath.length());
        if(StringUtils.isNotBlank(currentName)){
            // Role -1 and roles outside the list use the name unchanged, so that name must already
            // start with eight date characters.
            if (devRole == -1) {
            } else if (devRole == 37 || devRole == 57 || devRole == 49 || devRole == 56 || devRole == 43
                    || devRole == 45 || devRole == 51 || devRole == 52 || devRole == 48 || devRole == 46
                    || devRole == 1005 || devRole == 47 || devRole == 39 || devRole == 41) {
                //去除文件名中的空格
                currentName = currentName.replace(" ", "");
                // Keeps indices 3–10, 12–17 and 20 onward. For example, abc12345678_123456xy.jpg
                // becomes 12345678123456.jpg, giving date part 12345678 and time part 123456.
                if(currentName.length() > 18) {
                    //截取文件名中的日期和时间部分
                    currentName = currentName.substring(3, 11) + currentName.substring(12, 18) + currentName.substring(20, currentName.length());
                }
            }
            String currentDate = DateFormatUtil.formatDate(currentName.substring(0, 8));
            String currentTime = DateFormatUtil.formatTime(currentName.substring(8, currentName.lastIndexOf(".jpg")));
            dateText.setText("  " + currentDate + " " + currentTime);
        }
    }

    /**
     * Binds the shared title bar and the date label. Both nav buttons route to this activity's
     * onClick, and dateText must be bound before showPhotoInfo writes to it.
     */
    private void initView() {
        View titleView = findViewById(R.id.imageInfoActivityTitle);
        leftButton = (RelativeLayout) titleView.findViewById(R.id.relative_navbar_leftBtn);
        titleText = (TextView) titleView.findViewById(R.id.tv_navbar_titleText);
        rightButton = (RelativeLayout) titleView.findViewById(R.id.relative_navbar_rightBtn);
        dateText = (TextView) findViewById(R.id.tv_photopagerContentTextDate);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleText.setText(R.string.photo_info_title);
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a finished
     * activity in memory. If the activity is already gone, the message is only logged.
     */
    private static class ActivityHandler extends Handler {
        private final String tag = ActivityHandler.class.getSimpleName();
        private final WeakReference<GroupPhotoActivity> activityRef;

        public ActivityHandler(GroupPhotoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupPhotoActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        // The reply has arrived, so the pending timeout is cancelled first. If
                        // waitingForResponse is already false, the reply is dropped; clearing the
                        // flag here makes any later reply for the same request be ignored.
                        activity.cancelTimeout();
                        if (!activity.waitingForResponse) {
                            return;
                        }
                        activity.waitingForResponse = false;
                        // msg.obj must be a Boolean; null or any other type would fail the cast
                        // and unboxing.
                        boolean result = (Boolean) msg.obj;
                        if(result) {
                            // On success the flag is stored and local files for photos are removed
                            // on a background thread. Their database rows are then deleted and
                            // sticky event 106 is posted, so a subscriber registering later still
                            // receives it, before the screen closes.
                            activity.prefs.putInt("del_group_pic_flag", 1);
                            DelLocalPicture thread = new DelLocalPicture(activity.photos, this, 1);
                            new Thread(thread).start();
                            AlarmInfoManager.getInstance().deleteAlarmInfos(activity.photos);
                            EventBus.getDefault().postSticky(new event.DeviceEvent(106));
                            activity.finish();
                        } else {
                            Logger.showToast(activity, R.string.internet_error);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Logger.log(tag, " GroupPhotoActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tracker.ActivityTracker.getInstance().removeActivity(this);
    }

    /**
     * Starts the wait dialog and short timeout, then fills photos. It sends the delete with the
     * group's aid as the only server id, together with its service context and bid, and the result
     * returns to handler as message 100. If groupEntity is null, no request is sent even though
     * the wait and timeout have started.
     */
    public void deletePhoto(){
        createDialog(this,  -1, false);
        startShortTimeout();
        loadGroupPhoto();
        if(groupEntity != null){
            String serviceContext = groupEntity.getServiceContext();
            String aid = groupEntity.getAid();
            String bid = groupEntity.getBid();
            String[] serverIdList = new String[]{aid};
            task.DeleteVisitorsTask deleteTask = new task.DeleteVisitorsTask(this, handler, 100);
            deleteTask.delete(serverIdList, serviceContext, null, bid);
        }
    }

    /**
     * Asks for confirmation. Only the positive button calls deletePhoto, and both buttons dismiss
     * the dialog and drop the builder reference.
     */
    public void showDeleteDialog(){
        dialog = new DialogHelper.DialogBuilder(this);
        dialog.setMessage(R.string.dev_face_only_photo_del_hint);
        dialog.setMessageGravity(0);
        dialog.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int id) {
                dlg.dismiss();
                dlg.cancel();
                dialog = null;
            }
        });
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int id) {
                deletePhoto();
                dlg.dismiss();
                dlg.cancel();
                dialog = null;
            }
        });
        dialog.create().show();
    }

    /**
     * Creates one ImageDetailFragment per URL, resolving each URL to an image path through
     * UrlBuilder and passing devRole along.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            return ImageDetailFragment.newInstance(UrlBuilder.resolveImagePath(GroupPhotoActivity.this, url), devRole, 0);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Logger.d("", " PhotoPagerActivity onClick start....");
        switch (view.getId()) {
            case R.id.relative_navbar_leftBtn:
                finish();
                break;
            case R.id.relative_navbar_rightBtn:
                // With exactly one picture, confirming posts sticky event 107 and closes without
                // calling deletePhoto. Any other count goes through showDeleteDialog and the
                // server delete.
                if(picTotal == 1){
                    dialog = new DialogHelper.DialogBuilder(this);
                    dialog.setMessage(R.string.dev_face_only_photo_del_hint);
                    dialog.setMessageGravity(0);
                    dialog.setButtonTextColors(Color.rgb(128, 128, 128), Color.rgb(255, 115, 22));
                    dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int id) {
                            dlg.dismiss();
                            dlg.cancel();
                            dialog = null;
                        }
                    });
                    dialog.setPositiveButton(R.string.dev_face_photo_del_hint_one, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int id) {
                            EventBus.getDefault().postSticky(new event.DeviceEvent(107));

                            finish();
                            dlg.dismiss();
                            dlg.cancel();
                            dialog = null;
                        }
                    });
                    dialog.create().show();
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    /**
     * Returns the URL at index i without its first seven characters. i must be a valid index, and
     * the string must be at least seven characters long.
     */
    public String getImagePath(int i) {
        String str = imageUrls.get(i);
        return str.substring(7, str.length());
    }
}
