/*
 * Shows a paged feed of shared items with a banner header and a footer, and keeps the list and
 * banner from taking clicks until the user has scrolled to the end of a protocol text. onCreate
 * starts the banner request and the protocol request on background executors. The first page is
 * requested either when a location event arrives or after a 10 second timeout, whichever comes
 * first. Network results come back through ActivityHandler as message codes: 0 for a page of
 * items, 2 for the banner, 3 to check whether the protocol fits on screen, and 5 to stop paging.
 * Further pages load when the list asks for more, and each one advances the offset by the page
 * size.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.brivaro.doorbell.nobrand.ui.common.adapter.ShareListAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.SingleLayoutListView;
import com.brivaro.doorbell.ui.widget.ScrollBottomScrollView;

import com.bumptech.glide.request.target.Target;

import f3.AppContextHolder;
import f3.UserSession;

import utils.AppUtils;
import h3.DateFormatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import p3.CommunityListRequest;

import t1.UrlBuilder;

import logging.Logger;

import http.HttpRequestBuilder;

import event.DeviceEvent;

import callback.HttpCallback;

import o4.PreferenceHelper;

import com.brivaro.doorbell.nobrand.R;

public class FYShareListActivity extends BaseActivity {

    /**
     * These view fields stay null until ButterKnife.bind in onCreate fills them through
     * FYShareListActivity_ViewBinding.
     */
    @BindView(R.id.lv_people_nearby_list)
    SingleLayoutListView lvPeopleNearbyList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.linear_parent)
    RelativeLayout linearParent;
    @BindView(R.id.sl_protocol_content)
    ScrollBottomScrollView slProtocolContent;
    @BindView(R.id.tv_protocol_content)
    TextView tvProtocolContent;

    /**
     * Holds every item received so far, with each page appended at the end. onItemClick indexes
     * into it, and case 0 checks it to decide whether the whole feed is empty.
     */
    private ArrayList<PeopleNearbyInfo> peopleList;
    private ShareListAdapter adapter;
    /**
     * Starts true and is cleared by whichever comes first, the location event or timeout message
     * 1, so the first page is requested once rather than twice.
     */
    private boolean requestTimeOutFlag = true;
    /**
     * Has one key that each tracked click overwrites, so it only ever keeps the latest action.
     */
    private Map<String, String> trackMap = null;
    /**
     * The handler holds the activity through a weak reference, so delayed messages do not keep a
     * finished activity alive. onDestroy also removes them.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    /**
     * 顶部轮播banner图
     */
    private ImageView bannerImage;
    /**
     * Set by ProtocolCallback only on a code 0 answer. showProtocol displays it only if it has
     * arrived by the time the first page result comes in.
     */
    private String protocolContent = null;
    /**
     * 是否滑读过协议
     */
    private boolean protocolScrolledToBottom;
    /**
     * Becomes true once the protocol counts as read, either by scrolling to its end or because it
     * fits on screen. After that, each page result enables the list instead of showing the
     * protocol again.
     */
    private boolean loadedBefore = false;
    /**
     * 分页属性
     */
    private int pageOffset = 0;
    /*分页属性*/
    private int pageSize = 10;
    /* banner的url
     */
    private String bannerUrl;
    /*双击标题滑动到顶部需要的时间*/
    private long previousClickTime, lastClickTime;
    /*双击滑动到顶部，滑动步长*/
    private int scrollStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_fysharelist);
        ButterKnife.bind(this);
        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog stays up until case 0 or case 5 of ActivityHandler hides it.
        createDialog(this, R.string.loading, true);
        pageOffset = 0;
        // Fallback: if no location event (method 51) arrives within 10 seconds, message 1 requests
        // the first page anyway. onEventMsgResult removes this message when the event comes first.
        handler.sendEmptyMessageDelayed(1, 10*1000);
        // The inherited preferences must exist before any CommunityListRequest is built, because
        // each request receives it.
        if(preferences==null){
            preferences = new PreferenceHelper(this);
        }
        peopleList = new ArrayList<>();
        trackMap = new HashMap<>();
        trackMap.put("FYShareListActivity", "startFYShareListActivity");

        // Reaching the bottom of the protocol text counts as reading it and unlocks the list and
        // banner.
        slProtocolContent.setOnScrollBottomListener(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void onScrollBottom() {
                protocolScrolledToBottom = true;
                loadedBefore = true;
                enableList();
            }
        });
        if(!loadedBefore) {
            String serverIp = getServerIpNew(this);
            String uid = getUid(this);
            String encryptToken = getUserToken(this);
            // The protocol is requested only when server address, uid and token are all non-empty,
            // though only the address and uid are passed on.
            if(!StringUtils.isEmpty(serverIp)&&!StringUtils.isEmpty(uid)&&!StringUtils.isEmpty(encryptToken)){
                requestProtocol(serverIp,uid);
            }
        }
        // Header and footer are added here, before setShareListData attaches the adapter on the
        // first page result. ListView before API 19 rejects headers added after setAdapter.
        addHeaderView();
        addFooterView();
        lvPeopleNearbyList.setAutoLoadMore(true);
        // A single-thread executor runs the banner request off the UI thread. shutdown lets the
        // submitted task finish but accepts no further tasks.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(fetchShareListRunnable);
        service.shutdown();
        lvPeopleNearbyList.setOnLoadListener(new SingleLayoutListView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                createDialog(FYShareListActivity.this,R.string.loading,true);
                // With pageSize 10, successive load-more calls request offsets 10, 20, 30, and so
                // on.
                pageOffset+=pageSize;
                Logger.debug("FYShareListActivity", "setData-->loadMore start: ", pageOffset);
                requestShareList(pageOffset,pageSize);

            }
        });
    }

    /**
     * Scrolls the list back toward the top one row at a time. The background loop publishes each
     * position, and onProgressUpdate applies it on the UI thread.
     */
    private class DoubleClickTask extends AsyncTask<Integer,Integer,String>{

        @Override
        protected void onPreExecute() {
            // Resetting here, on the UI thread before each run, makes the step count cover this
            // run only.
            scrollStep = 0;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            Logger.debug("FYShareListActivity", "DoubleClick params[0]: ", params[0]);
            for (int position=params[0];position>=0;position--){
                publishProgress(position);
                scrollStep++;
                // Example: starting at 50, positions 50 down to 30 are shown, and on the 21st step
                // the loop jumps straight to 0 and stops.
                if(scrollStep>20){
                    //步长太长，费时；
                    publishProgress(0);
                    break;
                }
                try {
                    // The 50 ms pause paces the steps so each one is visible. For example, a start
                    // at 5 shows 5, 4, 3, 2, 1, 0 over about 300 ms.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Logger.debug("FYShareListActivity", "DoubleClick values[0]: ", values[0]);
            lvPeopleNearbyList.setSelection(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    /**
     * Both footer buttons share ViewClickListener, which tells them apart by view id.
     */
    private void addFooterView(){
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_fylist_footview, null);
        ImageView iv_fyAddShare = footerView.findViewById(R.id.iv_fyAddShare);
        ImageView iv_joinQQGroup = footerView.findViewById(R.id.iv_joinQQGroup);
        iv_fyAddShare.setOnClickListener(new ViewClickListener());
        iv_joinQQGroup.setOnClickListener(new ViewClickListener());
        lvPeopleNearbyList.addFooterView(footerView);
    }

    /**
     * Sets bannerImage, which enableList, showProtocol and handler case 2 all use, so this must
     * run before any of them.
     */
    private void addHeaderView(){
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_fylist_headview, null);
        bannerImage = headerView.findViewById(R.id.iv_titleBannerImage);
        bannerImage.setOnClickListener(new ViewClickListener());
        lvPeopleNearbyList.addHeaderView(headerView);
    }

    /**
     * Fetches the banner description; case 2 of ActivityHandler reads the result as a file id plus
     * a click URL.
     */
    Runnable fetchShareListRunnable = new Runnable() {
        @Override
        public void run() {
            String serverIp = getServerIp(FYShareListActivity.this);
            String uid = getUid(FYShareListActivity.this);
            String token = getUserToken(FYShareListActivity.this);
            String requestUrl = UrlBuilder.buildCommunityBannerUrl(serverIp, uid, token);

            // request type 2: banner image
            CommunityListRequest communityListRequest =
                    new CommunityListRequest(preferences, handler,requestUrl, 2);
            communityListRequest.execute();
        }
    };

    /**
     * Requests one page of items at the given offset and size. Case 0 of ActivityHandler receives
     * the page as a list.
     */
    private void requestShareList(int offset,int pageSize){
        String reqUrl = UrlBuilder.buildShareListUrl(getServerIp(this),getUid(this), getUserToken(this),"10000",
                "mixed",offset,pageSize,"121.396500"+","+"31.092395",0);
        Logger.debug("getShareListData-->reqUrl: ",reqUrl);
        // request type 0: share list
        CommunityListRequest communityListRequest = new CommunityListRequest(preferences
                , handler,reqUrl, 0);
        communityListRequest.execute();
    }

    private void setShareListData(ArrayList<PeopleNearbyInfo> infos) {
        Logger.debug("FYShareListActivity", "getShareList-->setData start...");
        // The first page creates the adapter with only that page. Later pages pass only the new
        // items to updateData, while peopleList keeps all pages.
        if(adapter ==null){
            Logger.debug("FYShareListActivity", "getShareList-->setData mAdapter == null...");
            adapter = new ShareListAdapter(FYShareListActivity.this, infos
                    ,getServerIp(this), getUid(this), getUserToken(this), getUserName());
            lvPeopleNearbyList.setAdapter(adapter);
        }else{
            Logger.debug("FYShareListActivity", "getShareList-->setData mAdapter != null...");
            adapter.updateData(infos);
        }
    }

    private static class ActivityHandler extends Handler {

        private final String tag = ActivityHandler.class.getSimpleName();
        /* 定义出对Activity弱引用 */
        private final WeakReference<FYShareListActivity> activityRef;

        public ActivityHandler(FYShareListActivity activity) {
            activityRef = new WeakReference<FYShareListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is only logged and dropped.
            FYShareListActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0://REQUEST_SHARELIST
                        activity.hideDialog();
                        activity.lvPeopleNearbyList.stopLoadMore();
                        ArrayList<PeopleNearbyInfo> infos = (ArrayList<PeopleNearbyInfo>) msg.obj;
                        // The empty view appears only when nothing was received before and this
                        // page is empty too. An empty later page keeps the existing items and
                        // still hides the empty view.
                        if(activity.peopleList.isEmpty()&&infos.isEmpty()){
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.lvPeopleNearbyList.setEmptyView(activity.emptyView);
                        }else{
                            if(!infos.isEmpty()){
                                // Using the current size as the index appends at the end: with 10
                                // items held, a new page of 10 lands at indexes 10 to 19.
                                int index = activity.peopleList.size();
                                Logger.info(tag,"getShareList-->infos.index: ", index);
                                activity.peopleList.addAll(index,infos);
                            }
                            activity.emptyView.setVisibility(View.GONE);
                            activity.setShareListData(infos);
                        }
                        // Until the protocol counts as read, each page result shows it and locks
                        // the list.
                        if(!activity.loadedBefore){
                            activity.showProtocol();
                        }else{
                            activity.enableList();
                        }
                        break;
                    case 1:
                        // Timeout path: requests the first page only if the location event has not
                        // already done so.
                        if (activity.requestTimeOutFlag) {
                            activity.requestTimeOutFlag = false;
                            activity.requestShareList(activity.pageOffset,activity.pageSize);
                        }
                        break;
                    case 2://REQUEST_BANNER_IMAGEURL
                        // An empty file id leaves imageUrl null, and the branch below shows the
                        // local placeholder instead of loading anything.
                        String[] urls = (String[]) msg.obj;
                        String fileId = urls[0];
                        activity.bannerUrl = urls[1];
                        String imageUrl = null;
                        if(StringUtils.isNotEmpty(fileId)) {
                            imageUrl = UrlBuilder.buildFileUrl(activity.getServerIp(activity), activity.getUid(activity),
                                    activity.getUserToken(activity), "fid", fileId);
                        }

                        BaseRequestOptions<RequestOptions> bannerOption = new RequestOptions();  //原生的glide要使用RequestOptions来配置
                        // The placeholder shows while the remote banner loads. Both listener
                        // callbacks return false, so Glide still applies its normal failure and
                        // success handling to the target.
                        bannerOption.dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.icon_community_top_banner);
                        if(StringUtils.isNotEmpty(imageUrl)) {
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .apply(bannerOption)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(activity.bannerImage);
                        }else{
                            activity.bannerImage.setImageResource(R.drawable.icon_community_top_banner);
                        }
                        break;
                    case 3://showProtocolScrollHint
                        // Compares the content's bottom edge with the visible height. For example,
                        // 800 px of text in a 1200 px view needs no scrolling and unlocks at once,
                        // while 2000 px waits for the scroll-bottom listener.
                        int viewContentHeight = activity.slProtocolContent.getChildAt(0).getBottom();
                        int viewHeight = activity.slProtocolContent.getHeight();
                        Logger.info(tag," viewContentHeight: ", viewContentHeight);
                        Logger.info(tag," viewHeight: ", viewHeight);
                        if(viewContentHeight<=viewHeight) {
                            activity.protocolScrolledToBottom = true;
                            activity.loadedBefore = true;
                            activity.enableList();
                        }
                        break;
                    case 5://EVENT_WHAT_EXIT_REFRESH
                        // Ends paging: hides the dialog, stops the load-more footer and turns off
                        // both manual and automatic loading.
                        activity.hideDialog();
                        activity.lvPeopleNearbyList.stopLoadMore();
                        activity.lvPeopleNearbyList.setCanLoadMore(false);
                        activity.lvPeopleNearbyList.setAutoLoadMore(false);
                        Logger.showToast(activity, "\u6ca1\u6709\u66f4\u591a\u4e86.");
                        break;
                    default:
                        break;
                }
            } else {
                Logger.debug(tag, " FYShareListActivity-->activity is null... ");
            }

            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        slProtocolContent.release();
        if(handler !=null){
            // Removes pending messages 1 and 3 so they do not touch views after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgResult(DeviceEvent deviceEvent) {
        switch (deviceEvent.getMethod()){
            case 51: // METHOD_GET_LOCATION
                Logger.info("FYShareListActivity", "onEventMsgResult " +
                        "METHOD_GET_LOCATION requestTimeOutFlag: ", requestTimeOutFlag);
                // Whichever comes first, this event or timeout message 1, clears the flag.
                // Removing message 1 here stops a second request for the same page.
                if(requestTimeOutFlag) {
                    requestTimeOutFlag = false;
                    handler.removeMessages(1);
                    requestShareList(pageOffset,pageSize);
                }
                break;
            default:
                break;
        }
    }

    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_navbar_titleText:
                    // A double tap is two taps less than 300 ms apart. The first tap after a pause
                    // finds a large gap and only shows a hint toast.
                    previousClickTime = lastClickTime;
                    lastClickTime = System.currentTimeMillis();
                    if(lastClickTime - previousClickTime<300){
                        // Zeroing both times means a third quick tap starts a new pair instead of
                        // counting as another double tap.
                        lastClickTime = 0;
                        previousClickTime = 0;
                        int positon = lvPeopleNearbyList.getmCurrentScrollPosition();
                        new DoubleClickTask().execute(positon);
                    }else{
                        Logger.showToast(FYShareListActivity.this,"\u53cc\u51fb\u56de\u5230\u9876\u90e8");
                    }
                    break;
                case R.id.relative_navbar_rightBtn:
                    trackMap.put("FYShareListActivity", "StartFYShareSettingActivityOne");

                    intent = new Intent(FYShareListActivity.this, FYShareSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_titleBannerImage:
                    // The banner opens the H5 page only when the banner result carried a click
                    // URL.
                    if(StringUtils.isNotEmpty(bannerUrl)) {
                        intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                        intent.putExtra("h5_type", 6);
                        intent.putExtra("h5_type_url", bannerUrl);
                        startActivity(intent);
                    }
                    break;

                case R.id.iv_fyAddShare://StartFYShareSettingActivity
                    trackMap.put("FYShareListActivity", "StartFYShareSettingActivityTwo");
                    intent = new Intent(FYShareListActivity.this, FYShareSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_joinQQGroup://joinQQGroup
                    trackMap.put("FYShareListActivity", "joinQQGroup");
                    openQqScan("QQ_GROUP_KEY_PLACEHOLDER");
                    break;
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        hideLineBarView();
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here from
        // its minimum size, or the icon would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_fy_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getRightText().setCompoundDrawables(drawable, null, null, null);
        getRightText().setPadding(0, 0, 20, 0);
        getLeftText().setPadding(25, 0, 0, 0);
        getLeftText().setTextSize(16f);
        getLeftText().setTextColor(Color.rgb(76, 76, 76));

        // The title and right button share ViewClickListener: a double tap on the title scrolls to
        // the top, and the right button opens settings.
        getRightButtonLayout().setOnClickListener(new ViewClickListener());
        getTitleText().setOnClickListener(new ViewClickListener());
    }

    @OnItemClick(R.id.lv_people_nearby_list)
    public void onItemClick(View view, int position) {
        if(peopleList==null|| peopleList.isEmpty()){
            return;
        }
        Intent intent;
        Logger.debug("FYShareListActivity", "onItemClick position: ",position);
        // With peopleList holding 10 items, positions 2 to 11 map to indexes 0 to 9. Position 1
        // and positions past 11 are ignored.
        if(position==1||position> peopleList.size()+ 1){
            Logger.debug("FYShareListActivity", "onItemClick position == 0 || position > infos.size() start...");
            return;
        }
        PeopleNearbyInfo shareInfo = peopleList.get(position-2);
        int resourceType = shareInfo.getType();
        // type 10: H5 resource
        if(resourceType== 10){
            if(StringUtils.isNotEmpty(shareInfo.getUrl())) {
                intent = new Intent("com.brivaro.doorbell.nobrand.WebView_Html5Activity");
                intent.putExtra("h5_type", 6);
                intent.putExtra("h5_type_url", shareInfo.getUrl());
                startActivity(intent);
            }
            return;
        }
        // Other types open in the image viewer, using a file name derived from the item's time and
        // a URL built from its file id.
        String fileName = DateFormatUtil.formatTime(shareInfo.getTime());
        String path = AppUtils.getFolderPath(this, getUserName());
        String shareFileUrl = UrlBuilder.buildFileUrl(getServerIp(this), getUid(this),
                getUserToken(this), "fid", shareInfo.getFileId());
        intent = new Intent(this, AlarmImageShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fileName", fileName);
        intent.putExtra("url",shareFileUrl);
        intent.putExtra("type",resourceType);
        intent.putExtra("support_fyshare",false);
        startActivity(intent);
    }
    /**
     * Called after the protocol counts as read, from the scroll listener, handler case 3, or a
     * page result once loadedBefore is set.
     */
    public void enableList(){
        lvPeopleNearbyList.setClickable(true);
        lvPeopleNearbyList.setEnabled(true);
        bannerImage.setEnabled(true);
        bannerImage.setClickable(true);
    }
    /**
     * Locks the list and banner, then checks after 300 ms, once the text has been laid out,
     * whether it needs scrolling at all.
     */
    public void showProtocol() {
        lvPeopleNearbyList.setClickable(false);
        lvPeopleNearbyList.setEnabled(false);
        bannerImage.setEnabled(false);
        bannerImage.setClickable(false);
        if(StringUtils.isNotEmpty(protocolContent)){
            tvProtocolContent.setText(protocolContent);
        }
        handler.sendEmptyMessageDelayed(3, 300);
    }

    /**
     * Stores the protocol text only when the response parses and its code is 0. Errors are only
     * logged, so the protocol then shows without text.
     */
    class ProtocolCallback extends HttpCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Logger.debug("FYShareListActivity",  " 500ProcotolRequest, onError: ", e.getMessage());
        }

        @Override
        public void onResponse(String response,int id ) {
            try {
                if (response == null) {
                    Logger.debug("FYShareListActivity",  " 500ProcotolRequest Failed, response == null !!!");
                }else {
                    JSONObject object = new JSONObject(response);
                    // optInt returns 0 when "code" is missing, so a response without a code also
                    // counts as success.
                    int result = object.optInt("code");
                    if(result == 0) {
                        protocolContent = object.optString("protocol_context");
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The executor only builds and enqueues the call; ProtocolCallback handles the response.
     */
    private void requestProtocol(String serverIp, String uid) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new Runnable() {
            @Override
            public void run() {
                HttpRequestBuilder.getInstance()
                        .url(UrlBuilder.buildProtocolUrl(
                                UserSession.getInstance(AppContextHolder.getContext()).getUsername(),serverIp,uid))
                        .build().enqueue(new ProtocolCallback());
            }
        });
        service.shutdown();
    }
}
