/*
 * Feeds a RecyclerView with a header row followed by one row per PeopleNearbyInfo share, and wires
 * each row's like, comment, share, report, delete and media taps. Both onCreateViewHolder and
 * onBindViewHolder rely on getItemViewType. It maps position 0 to the header and each later
 * position p to datas[p - 1], picking a link, image or video holder from the share type. Row taps
 * hand work to the CommunityPresenter from setActionListener, or start activities on the held
 * Activity, and store an event name under the key CircleMainActivity in the map from
 * setEventParams. Sharing runs through shared fields: the share button stores the share id,
 * showPopupMenu fills one reused PopupWindow, a ShareClickListener shares to the chosen platform,
 * and the success callback reports pendingShareId for points.
 */
package com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import c2.ShareHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.brivaro.doorbell.entity.UnreadCountInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AlarmImageShowActivity;
import com.brivaro.doorbell.nobrand.ui.activity.DiscloseActivity;
import com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity.CircleMainActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity.CircleNewMsgPromptListActivity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.CircleViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.SingleImageViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.TempVideoViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.URLViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.ExpandTextView;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.PraiseListView;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentConfig;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;

import utils.AppUtils;
import f3.AppContextHolder;
import f3.ImageLoader2;
import util.PermissionHelper;
import f3.PermissionRequester;
import f3.PhoneChecker;

import h3.CommonUtils;
import h3.DateFormatUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o4.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;

import p3.IntegralRequest;

import dialog.DialogHelper;

import t1.UrlBuilder;
import t1.PermissionConstants;

import v1.CommunityGroupInfo;

import presenter.CommunityPresenter;

import network.NetworkUtils;

import w1.AdvertiseDao;
import w1.CommunityUnreadStore;

import helpers.SessionHelper;
import x2.TextFormatter;

import y2.CommentListView;

import z2.CommentDialog;

/**
 * The datas list inherited from BaseRecycleViewAdapter holds the PeopleNearbyInfo rows, cast at
 * each use. The adapter is also the click listener for the permission settings dialog that
 * handlePermissionResult shows.
 */
public class CircleAdapter extends BaseRecycleViewAdapter implements DialogInterface.OnClickListener {


    private Activity activity;
    private final String tag = CircleAdapter.class.getSimpleName();
    /**
     * Holds the time of the last accepted like tap, in epoch milliseconds. One value is shared by
     * every row, so an accepted like on any row blocks likes on all rows for the next 700 ms.
     */
    private long lastOperationTime = 0;
    /**
     * Holds the Glide request options shared by every image load in this adapter. The constructor
     * always replaces the initial null.
     */
    private RequestOptions imageOptions = null;
    /**
     * Server address and session values are used to build file URLs, the report intent and the
     * points request. They are fixed at construction.
     */
    private String serverIp;
    private String userToken;
    private String userName;
    private String userId;
    /**
     * Holds the single PopupWindow for the share and more menus. Handlers that dismiss it also set
     * it to null, and showPopupMenu creates a new window whenever it is null.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the share id and type recorded by the latest showPopupMenu call. For type 10 shares it
     * holds the link URL instead. The report and delete handlers read these fields when tapped,
     * not when bound.
     */
    private String shareId;
    private int shareType;
    /**
     * Built by showSharePopup for the current link and used by every ShareClickListener of that
     * popup.
     */
    private ShareHelper shareHelper;
    /**
     * Holds the share id set by a row's share button. Unlike shareId, it stays the real share id
     * even for type 10 rows.
     */
    private String pendingShareId = null;

    /**
     * Receives the share result messages with what 6 and a string resource id in obj. It is also
     * handed on to IntegralRequest.
     */
    private Handler handler;
    /**
     * Handlers write to this map without a null check, so setEventParams must run before any row
     * or banner can be tapped.
     */
    private Map<String, String> eventParams = null;
    /**
     * Presenter that performs praise, comment and delete work. Handlers skip that work when it is
     * null.
     */
    private CommunityPresenter actionListener;
    /**
     * Nothing here sets this to true, so getItemViewType always treats position 0 as the header.
     */
    private boolean showHeader = false;
    /**
     * Holds the last header holder bound. The unread prompt's tap handler hides the prompt through
     * this field.
     */
    private HeaderViewHolder headerHolder ;
    /**
     * Reads the share_url base used for share links and stores the is_community_Share flag before
     * the detail view opens.
     */
    private PreferenceHelper configStore;
    /**
     * Builder for the delete confirmation. Both of its buttons reset it to null after dismissing.
     */
    private DialogHelper.DialogBuilder dialogBuilder = null;
    //进入详情界面，用于判断权限必要性
    private long lastPermissionCheckTime = 0;

    /**
     * Stores the session values as given and checks none of them here. Blank values later make the
     * ad banner and the points request skip their work.
     */
    public CircleAdapter(Activity activity, String userName, Handler handler, String serverIp, String userId, String userToken) {
        this.activity = activity;
        this.userName = userName;
        this.handler = handler;
        this.serverIp = serverIp;
        this.userId = userId;
        this.userToken = userToken;

        // imageOptions is always null at this point, so a fresh RequestOptions is always created.
        if (imageOptions == null) {
            imageOptions = new RequestOptions();
        }
        configStore = new PreferenceHelper(activity);
    }

    /**
     * Returns 0 when the user name fails StringUtils.isNotBlank or no unread record exists.
     */
    private int getUnreadCount(){
        if (StringUtils.isNotBlank(userName)){
            // Unread counts are kept per user name in the CommunityUnreadStore singleton.
            UnreadCountInfo unreadCountInfo = CommunityUnreadStore.getInstance().query(userName);
            if (unreadCountInfo != null){
                Logger.log(tag, " countProtocolInfo.getCount(): ",unreadCountInfo.getCount());
                return unreadCountInfo.getCount();
            }else{
                Logger.log(tag, " getCommunityUnreadCount() start countProtocolInfo is null... ");
                return 0;
            }
        }else{
            Logger.log(tag, " getCommunityUnreadCount() start userName is null... ");
            return 0;
        }
    }

    /**
     * Portraits starting with 'A' or 'B' are treated as file ids and expanded to a file URL. Any
     * other value is used as the URL itself. Returns null when the portrait fails StringUtils.isNotBlank.
     */
    private String getHeadPortraitUrl(PeopleNearbyInfo mCircleInfo){
        String headUrl = null;
        if (StringUtils.isNotBlank(mCircleInfo.getHeadPortrait())) {
            Logger.log(tag, " 社区分享头像地址：info.getHead_portrait()： ", mCircleInfo.getHeadPortrait());

            char mHeadUrl = mCircleInfo.getHeadPortrait().charAt(0);
            if (mHeadUrl == 'A' || mHeadUrl == 'B') {
                headUrl = UrlBuilder.buildFileUrl(serverIp, userId, userToken, "fid", mCircleInfo.getHeadPortrait());
            } else {
              headUrl = mCircleInfo.getHeadPortrait();
            }
        }
        return headUrl;
    }

    /**
     * Fills the share layout that showPopupMenu has just set on popupWindow, so popupWindow must
     * be non-null and hold that layout's views. It shows the background view and hides two entries
     * with INVISIBLE, so their space stays. It then builds the link and gives cancel and the four
     * platform entries their own ShareClickListener each.
     */
    private void showSharePopup(String shareUrl, String shareId, int shareType) {
        View bgView = popupWindow.getContentView().findViewById(R.id.pop_bg_view);
        Button cancel = popupWindow.getContentView().findViewById(R.id.cancel);
        LinearLayout ll_WX = popupWindow.getContentView().findViewById(R.id.WX);
        LinearLayout ll_WXFriend = popupWindow.getContentView().findViewById(R.id.WX_Friend);
        LinearLayout ll_QQ = popupWindow.getContentView().findViewById(R.id.QQ);
        LinearLayout ll_QQZone = popupWindow.getContentView().findViewById(R.id.QQZone);
        //隐藏“新浪微博”、“粉粉分享”
        LinearLayout ll_SinaWeiBo = popupWindow.getContentView().findViewById(R.id.sina_WB);
        LinearLayout ll_FyShare = popupWindow.getContentView().findViewById(R.id.linear_fyshare);

        bgView.setVisibility(View.VISIBLE);
        ll_SinaWeiBo.setVisibility(View.INVISIBLE);
        ll_FyShare.setVisibility(View.INVISIBLE);

         /*
        分享链接到的页面
         */
        String linkUrl = shareUrl + "?" + "service_ip=" + "https://"+serverIp + "&" + "share_id=" + Uri.encode(shareId) + "&" + "type=" + shareType;
        shareHelper = new ShareHelper(null,linkUrl,true);

        cancel.setOnClickListener(new ShareClickListener());
        ll_WX.setOnClickListener(new ShareClickListener());
        ll_WXFriend.setOnClickListener(new ShareClickListener());
        ll_QQ.setOnClickListener(new ShareClickListener());
        ll_QQZone.setOnClickListener(new ShareClickListener());
    }

    /**
     * Turns a tap in the share popup into a platform name, closes the popup and starts the share.
     * The outcome comes back through shareListener.
     */
    public class ShareClickListener implements View.OnClickListener {

        private String platformName;

        @Override
        public void onClick(View view) {

            // Each entry id maps to a sharing platform's name constant. When the popup is showing,
            // cancel closes it and returns before any share starts.
            switch (view.getId()) {
                case R.id.QQ:
                    platformName = QQ.NAME;
                    break;

                case R.id.QQZone:
                    platformName = QZone.NAME;
                    break;

                case R.id.WX:
                    platformName = Wechat.NAME;
                    break;

                case R.id.WX_Friend:
                    platformName = WechatMoments.NAME;
                    break;

                case R.id.cancel:
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                        popupWindow = null;
                        return;
                    }
                    break;

                default:
                    break;
            }

            // The popup is dismissed and dropped before sharing, so the next showPopupMenu builds
            // a fresh window.
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
                popupWindow = null;
            }

            // Uses the shareHelper that showSharePopup created for this popup's link. Success or
            // failure is delivered to shareListener.
            shareHelper.share(activity, platformName, shareListener);
        }
    }

    /**
     * 分享结果回调
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        // A cancelled share only logs. No message goes to the handler and no points are requested.
        @Override
        public void onCancel(Platform platform, int i) {
            Logger.d(tag," Share Cancel... ");
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // On success, a what 6 message carrying the completed string resource is posted 2000
            // ms later. pendingShareId is then reported for points through shareToCommunity.
            Logger.d(tag," Share Success... ");
            Message message =  new Message();
            message.what = 6;
            message.obj = R.string.ssdk_oks_share_completed;
            handler.sendMessageDelayed(message, 2000);
            //把分享的ID传送至后台进行记录
            shareToCommunity(pendingShareId);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // On failure, the same what 6 message is posted after 2000 ms with the failed string
            // resource, and nothing is reported for points.
            Throwable message = throwable;
            Logger.log(tag, " Share Failed... ",message.getMessage());
            Message mesg =  new Message();
            mesg.what = 6;
            mesg.obj = R.string.ssdk_oks_share_failed;
            handler.sendMessageDelayed(mesg, 2000);
        }
    };

    /**
     * Loads the banner into the header and falls back to the default ad drawable when the image
     * URL is blank. onBindViewHolder calls it with a file URL built from the ad's picture id and
     * the ad's target URL.
     */
    public void bindHeaderAd(final HeaderViewHolder holder, String headImageUrl, final String url ) {
        if (StringUtils.isNotBlank(headImageUrl)) {
            //LoadImage
            ImageLoader2.loadImage(activity, headImageUrl, holder.headerImage,R.drawable.main_community_head_adver_ic, imageOptions, 1);
        } else {
            holder.headerImage.setImageResource(R.drawable.main_community_head_adver_ic);
        }

        holder.headerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The banner opens a web page only when the ad URL passes StringUtils.isNotBlank. Otherwise the tap
                // does nothing.
                if (StringUtils.isNotBlank(url)){
                    // Stores the event before opening the page, so eventParams must already be
                    // set.
                    eventParams.put("CircleMainActivity", "circle_head_details");
                    Intent intent = new Intent(activity, WebView_Html5Activity.class);
                    // h5_type 6 paired with h5_type_url is used by every web page this adapter
                    // opens: banner, topic, link title and picture URL.
                    intent.putExtra("h5_type", 6);
                    intent.putExtra("h5_type_url", url);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the views of the head_circle layout: the banner image, plus the unread message prompt
     * and its text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;
        public LinearLayout newMsgLayout;
        public TextView newMsgText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            LinearLayout headViewLayout = (LinearLayout) itemView.findViewById(R.id.relay_headLayout);
            headerImage = (ImageView) itemView.findViewById(R.id.iv_titleBannerImage);
            newMsgLayout = (LinearLayout)itemView.findViewById(R.id.linear_newMsgPrompt);
            newMsgText = (TextView)itemView.findViewById(R.id.tv_newMsgPrompt);
        }

    }

    /**
     * On Android 6.0 and later, PermissionConstants.PERMISSIONS go to PermissionRequester with
     * request code 9001, and the answer reaches handlePermissionResult. Older versions open the
     * detail view directly. The held activity must be a FragmentActivity for the cast to succeed.
     */
    @SuppressLint("CheckResult")
    public void checkPermissionThenShow(PeopleNearbyInfo info){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.getInstance().with((FragmentActivity) activity)
                    .onResult(aBoolean -> handlePermissionResult(info, aBoolean))
                    .request(9001, PermissionConstants.PERMISSIONS);
        }else{
            openImageDetail(info, null,false);
        }
    }

    /**
     * A grant opens the detail view unless isFrequentClick reports a repeat within one second. A
     * denial registers this adapter as the dialog listener and shows the settings prompt, whose
     * button 0 opens the app settings in onClick.
     */
    private void handlePermissionResult(PeopleNearbyInfo info, boolean aBoolean){
        if(aBoolean) {
            //用户允许了权限
            //防止用户过于频繁点击，
            if (!isFrequentClick()) {
                Logger.log(tag, " 用户允许权限... ");
                openImageDetail(info,null,false);
            }
        }else{
            Logger.log(tag, " 用户拒绝权限... ");
            PermissionHelper.getInstance(AppContextHolder.getContext())
                    .setDialogClickListener(this);
            PermissionHelper.getInstance(AppContextHolder.getContext())
                    .showSettingDialog(activity,R.string.location_permiss_req_log,R.string.dialog_permission_set_up,R.string.dialog_permission_cancel);
        }
    }
    /**
     * Every call stores the current time, even one that returns true, so the one-second window is
     * measured from the previous call. For example, calls at 5000 and 5800 ms differ by 800,
     * giving true, and a next call at 7000 ms differs by 1200, giving false. The first call
     * compares against 0 and returns false.
     */
    public boolean isFrequentClick(){
        //获取系统时间
        long currentTime = System.currentTimeMillis();
        //与上次记录时间的差值
        long permissionTimeIntervals = currentTime - lastPermissionCheckTime;
        //记录当前点击后的系统时间点
        lastPermissionCheckTime = currentTime;
        //两次点击间隔不超过1秒视为点击过快
        if (permissionTimeIntervals <= 1000) {
            //点击过快
            return true;
        }
        //点击正常
        return false;
    }

    /**
     * 删除分享
     */
    public void showDeleteDialog(final String shareId){
        // Builds the confirmation with an orange positive button and a grey negative button. Only
        // the positive button forwards the id to the presenter, and only when a presenter is set.
        View layout= LayoutInflater.from(activity).inflate(R.layout.group_click_hint_layout, null);
        //弹出窗口
        dialogBuilder = new DialogHelper.DialogBuilder(activity);
        dialogBuilder.setTitle(R.string.community_share_operation_hint);
        dialogBuilder.setContentView(layout);
        //处理点击事件
        dialogBuilder.setButtonTextColors(Color.rgb(255, 115, 22),Color.rgb(128, 128, 128));
        dialogBuilder.setPositiveButton(R.string.notify_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons dismiss and cancel the dialog and clear dialogBuilder, so the next
                // call starts a new builder.
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
                if (actionListener != null) {
                    actionListener.deleteShare(shareId);
                }
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                dialogBuilder = null;
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Must run before any row is tapped, because the click handlers write into this map directly.
     */
    public void setEventParams(Map<String, String> eventParams) {
        this.eventParams = eventParams;
    }

    /**
     * Without a presenter, like, comment button, reply and delete taps pass their checks but reach
     * no presenter action.
     */
    public void setActionListener(CommunityPresenter actionListener) {
        this.actionListener = actionListener;
    }
    /**
     * 发送请求,进行积分累计
     */
    public void shareToCommunity(String shareVid) {
        // All five values must pass StringUtils.isNotBlank. If any fails, nothing is sent and every field is logged
        // as null.
        if (StringUtils.isNotBlank(serverIp) && StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(userToken) && StringUtils.isNotBlank(shareVid) && StringUtils.isNotBlank(userId)){
            Logger.log(tag, " serverIpNew: ", serverIp);
            Logger.log(tag, " userName: ", userName);
            Logger.log(tag, " userToken: ", userToken);
            Logger.log(tag, " shareVid: ", shareVid);
            Logger.log(tag, " userUid: ", userId);
            // The request carries the action name share_commumity and the share id, together with
            // the same handler and session values the adapter holds.
            IntegralRequest integralSend = new IntegralRequest(activity,userName,handler,serverIp,userId,userToken,"share_commumity",shareVid);
            integralSend.send();
        }else{
            Logger.log(tag, " serverIpNew is null... ");
            Logger.log(tag, " userName is null... ");
            Logger.log(tag, " userToken is null... ");
            Logger.log(tag, " shareVid is null... ");
            Logger.log(tag, " userUid is null... ");
        }
    }
    /**
     * One more than the data size leaves room for the header at position 0. An empty list still
     * yields the single header row.
     */
    @Override
    public int getItemCount() {
        return datas.size()+ 1;
    }

    /**
     * For example, three shares with types 10, 4 and 5 give view types 0, 1, 2 and 3 for positions
     * 0 to 3. Types 3, 4 and every unlisted type map to 2, the single image row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && !showHeader) {
            return 0; // Header
        }
        PeopleNearbyInfo info = (PeopleNearbyInfo) datas.get(position - 1);
        int responseType = info.getType();
        if (responseType == 10) {
            return 1;
        } else if (responseType == 3 || responseType == 4) {
            return 2;
        } else if (responseType == 5) {
            return 3;
        }  else {
            return 2;
        }
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header fills its unread prompt and ad banner only when datas holds at least one row.
        // With an empty list, the header views are left as inflated or as last bound.
        if (getItemViewType(position) == 0) {
            headerHolder = (HeaderViewHolder) holder;

            List locationInfo = datas;

            if (locationInfo != null && locationInfo.size() > 0 ) {
                final PeopleNearbyInfo info = (PeopleNearbyInfo) locationInfo.get(0);
                int unreadCount = getUnreadCount();
                if (getUnreadCount() > 0) {
                    headerHolder.newMsgText.setText(unreadCount + "条新消息");
                    headerHolder.newMsgLayout.setVisibility(View.VISIBLE);
                    // Tapping the prompt opens the new message list and stores 0 as this user's
                    // unread count. It also hides the prompt, so the next header bind keeps it
                    // hidden.
                    headerHolder.newMsgLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ///> 跳转到新消息列表页面
                            Intent intent = new Intent(activity, CircleNewMsgPromptListActivity.class);
                            activity.startActivity(intent);
                            ///> 设置未读消息数为0
                            CommunityUnreadStore.getInstance().updateCount(userName, 0);
                            headerHolder.newMsgLayout.setVisibility(View.GONE);
                        }
                    });

                } else {
                    headerHolder.newMsgLayout.setVisibility(View.GONE);
                }
                // The header banner comes from the advertise record stored for this user under key
                // 0. It is bound only when the picture id and the server, uid and token all pass
                // StringUtils.isNotBlank.
                CommunityGroupInfo groupInfo = AdvertiseDao.getInstance().query(userName, 0);
                if (groupInfo != null) {
                    String picId = groupInfo.getPicId();
                    String url = groupInfo.getUrl();

                    if (StringUtils.isNotBlank(picId)
                        && StringUtils.isNotBlank(serverIp)
                        && StringUtils.isNotBlank(userId)
                        && StringUtils.isNotBlank(userToken)) {
                        // The ad's target URL is passed even when blank. bindHeaderAd then leaves
                        // the banner without a page to open.
                        String headPictureUrl = UrlBuilder.buildFileUrl(serverIp, userId, userToken, "fid", picId);
                        bindHeaderAd((HeaderViewHolder) holder, headPictureUrl, url);
                    }
                }
            }
        } else {
            // Row positions are offset by one for the header. dataIndex is the index into datas,
            // and it is what the presenter calls and CommentConfig receive.
            final int dataIndex = position - 1;
            final CircleViewHolder itemHolder = (CircleViewHolder) holder;
            final PeopleNearbyInfo info = (PeopleNearbyInfo) datas.get(dataIndex);
            String shareId = info.getShareId();
            String circleName = info.getNick();
            String headUrl = getHeadPortraitUrl(info);
            String circleDesc = info.getContent();
            String time = null;
            // A create time of 0 or less shows an empty time. Otherwise the date is formatted with
            // "yy-MM-dd HH:mm".
            if (info.getCreateTime() > 0) {
                time = DateFormatUtil.format(new Date(info.getCreateTime()), "yy-MM-dd HH:mm");
            }
            // The listeners below capture these lists, so a comment tap reads the comment at the
            // tapped position from this row's own list.
            final List<FavortItem> favortItems = info.getFavorts();
            final List<CommentItem> commentItems = info.getComments();
            boolean hasPraised = info.hasFavort();
            boolean hasCommented = info.hasComment();

            if (StringUtils.isNotBlank(headUrl)) {
                ImageLoader2.loadImage(activity, headUrl, itemHolder.headIv, R.drawable.icon_fy_usericon_2, imageOptions,2);
            } else {
                itemHolder.headIv.setImageResource(R.drawable.icon_fy_usericon_2);
            }

            // A nick that PhoneChecker accepts as a phone number is shown masked by
            // CommonUtils.maskPhoneNumber.
            if (PhoneChecker.isPhoneNumber(circleName)) {
                circleName = CommonUtils.maskPhoneNumber(circleName);
            }

            itemHolder.nameTv.setText(circleName);

            // Setting empty text clears any time left behind by a recycled row.
            if (time != null) {
                itemHolder.timeTv.setText(time);
            } else {
                itemHolder.timeTv.setText("");
            }

            // The expand state lives on the data item, so a recycled holder restores each row's
            // own expanded or collapsed text. The listener writes every change back.
            if (!TextUtils.isEmpty(circleDesc)) {
                itemHolder.contentTv.setExpand(info.isExpand());
                itemHolder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void onExpandStateChanged(final boolean isExpand) {
                        info.setExpand(isExpand);
                    }
                });
                itemHolder.contentTv.setText(TextFormatter.format(circleDesc));
            }

            itemHolder.contentTv.setVisibility(TextUtils.isEmpty(circleDesc) ? View.GONE : View.VISIBLE);
            // The topic tag opens its page only when topicUrl is non-blank. With no topic, the tag
            // is cleared and hidden so a recycled row shows none.
            if (StringUtils.isNotBlank(info.getTopic())) {
                itemHolder.topicTv.setText(info.getTopic());
                itemHolder.topicTv.setVisibility(View.VISIBLE);
                itemHolder.topicTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到链接页面
                        String url = info.getTopicUrl();
                        if (StringUtils.isNotBlank(url)){
                            Intent intent = new Intent(activity, WebView_Html5Activity.class);
                            intent.putExtra("h5_type", 6);
                            intent.putExtra("h5_type_url",url);
                            activity.startActivity(intent);
                        }
                    }
                });
            }else{
                itemHolder.topicTv.setText("");
                itemHolder.topicTv.setVisibility(View.GONE);
            }



            // 操作栏：点赞、评论
            if (!hasPraised && !hasCommented) {
                itemHolder.praiseCommentBody.setVisibility(View.GONE);
            } else {
                //点赞列表
                if (hasPraised) {
                    itemHolder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {

                    });
                    itemHolder.praiseListView.setDatas(favortItems);
                    itemHolder.praiseListView.setVisibility(View.VISIBLE);
                    itemHolder.praiseDivider.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.praiseListView.setVisibility(View.GONE);
                    itemHolder.praiseDivider.setVisibility(View.GONE);
                }

                // 评论的列表
                if (hasCommented) {
                    // A tap first needs network. Tapping one's own comment opens CommentDialog,
                    // while another user's comment opens a reply input unless the share forbids
                    // comments.
                    itemHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {

                        @Override
                        public void onItemClick(int commentPosition) {
                            ///> 判断当前网络是否可用
                            if (!NetworkUtils.isNetworkAvailable(activity)) {
                                Logger.showToast(activity, activity.getString(R.string.network_error));
                                return;
                            }

                            // 评论Item的数据
                            CommentItem commentItem = commentItems.get(commentPosition);
                            //是否为评论的主人
                            if (commentItem.isDiscuss_owner()) {// 如果是自己，弹框删除评论
                                new CommentDialog(activity, actionListener, commentItem, dataIndex).show();
                            } else {// 如果是他人，回复评论

                                if (actionListener != null) {
                                    if (!info.isCommentForbidden()) {
                                        eventParams.put("CircleMainActivity", "circle_reply_comment");
                                        // The reply config names the row, the tapped comment, the
                                        // REPLY type, the user being answered and the share id,
                                        // for the presenter's input box.
                                        CommentConfig config = new CommentConfig();
                                        config.circlePosition = dataIndex;   // 当前item的Position
                                        config.commentPosition = commentPosition;     // 评论的Position
                                        config.commentType = CommentConfig.Type.REPLY;    // 记录是评论类型，回复评论
                                        config.replyUser = commentItem.getDiscuss_user(); // 回复的用户名
                                        config.shareId = info.getShareId();


                                        actionListener.showCommentInput(config); // 弹出输入评论的框

                                    } else {
                                        Logger.showToast(activity, "该分享已禁止被评论");
                                    }
                                }
                            }
                        }
                    });
                    // A long press opens CommentDialog for any comment, whether or not it is the
                    // user's own.
                    itemHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            CommentItem commentItem = commentItems.get(commentPosition);
                            new CommentDialog(activity, actionListener, commentItem, dataIndex).show();
                        }
                    });
                    itemHolder.commentList.setDatas(commentItems);
                    itemHolder.commentList.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.commentList.setVisibility(View.GONE);
                }

                itemHolder.praiseCommentBody.setVisibility(View.VISIBLE);
            }

            // 点赞、评论的显示与处理
            itemHolder.praiseCommentDivider.setVisibility(hasPraised || hasCommented ? View.VISIBLE : View.GONE);

            // The selected state shows whether the current user has already praised this share.
            if (info.isPraised()) {
                itemHolder.praiseBtn.setSelected(true);
            } else {
                itemHolder.praiseBtn.setSelected(false);
            }

            ///> 点赞按钮
            itemHolder.praiseBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // For example, a tap at 10000 ms after an accepted tap at 9500 ms is 500 ms
                    // apart, under 700, so it is refused with a toast and lastOperationTime stays
                    // 9500. The timestamp moves only after the network check passes.
                    if ((System.currentTimeMillis() - lastOperationTime) < 700) {
                        Logger.showToast(activity, "操作过于频繁!");
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        Logger.showToast(activity, activity.getString(R.string.network_error));
                        return;
                    }

                    eventParams.put("CircleMainActivity", "circle_like");
                    //点赞动作
                    lastOperationTime = System.currentTimeMillis();
                    //交互接口不为空
                    if (actionListener != null) {
                        // The button toggles. An already praised share sends deletePraise,
                        // otherwise addPraise, both with dataIndex and the share id.
                        if (info.isPraised()) {
                            actionListener.deletePraise(dataIndex, info.getShareId());
                        } else {
                            actionListener.addPraise(dataIndex, info.getShareId());
                        }
                    }

                }
            });


            ///> 评论按钮
            itemHolder.commentBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ///> 判断当前网络是否可用
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        Logger.showToast(activity, activity.getString(R.string.network_error));
                        return;
                    }

                    // Opens a PUBLIC comment input for this row. Unlike a reply, no
                    // commentPosition or replyUser is set.
                    if (actionListener != null) {
                        eventParams.put("CircleMainActivity", "circle_comment");
                        if (!info.isCommentForbidden()) {
                            CommentConfig config = new CommentConfig();
                            config.circlePosition = dataIndex;
                            config.commentType = CommentConfig.Type.PUBLIC;
                            SessionHelper.refresh();
                            config.shareId = info.getShareId();
                            actionListener.showCommentInput(config);

                        } else {
                            Logger.showToast(activity, "该分享已禁止被评论");
                        }
                    }
                }
            });

            //分享按钮
            itemHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the popup opens because the success callback reads it later.
                    // It keeps the real share id even for type 10 rows, where showPopupMenu swaps
                    // shareId for the link URL.
                    pendingShareId = info.getShareId();

                    // true selects the share layout path. The more button passes false, which
                    // selects the report and delete layout.
                    showPopupMenu(itemHolder.rootLayout, info, R.layout.custom_layout,true, info.isMine());

                    eventParams.put("CircleMainActivity", "circle_share");
                }
            });
            //更多按钮
            itemHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventParams.put("CircleMainActivity", "circle_more");
                    showPopupMenu(itemHolder.rootLayout, info, R.layout.popupwindowbottom,false, info.isMine());
                }
            });
            //文件ID
            String payloadUrl = info.getFid();
            // For link rows, a non-blank fid becomes a file URL for the cover image. A blank fid
            // leaves payloadUrl blank, so the empty article image is shown. Tapping the title
            // opens linkUrl only when it is non-blank.
            if (itemHolder.viewType == 1) {//类型
                if (holder instanceof URLViewHolder) {
                    final String linkUrl = info.getLinkUrl();
                    final String title = info.getTitle();
                    if (StringUtils.isNotBlank(info.getFid())) {
                        payloadUrl = UrlBuilder.buildFileUrl(serverIp, userId, userToken, "fid", info.getFid());
                    }

                    if (StringUtils.isNotBlank(payloadUrl)) {
                        ImageLoader2.loadImage(activity, payloadUrl, ((URLViewHolder) holder).urlImage, R.drawable.pic_notload, imageOptions,0);
                    } else {
                        ((URLViewHolder) holder).urlImage.setImageResource(R.drawable.iv_articleimage_empty);
                    }
                    ((URLViewHolder) holder).urlTitle.setText(title);
                    ((URLViewHolder) holder).urlBody.setVisibility(View.VISIBLE);
                    ((URLViewHolder) holder).urlTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtils.isNotBlank(linkUrl)){
                                eventParams.put("CircleMainActivity", "circle_link_details");
                                Intent intent = new Intent(activity, WebView_Html5Activity.class);
                                intent.putExtra("h5_type", 6);
                                intent.putExtra("h5_type_url", linkUrl);
                                activity.startActivity(intent);
                            }
                        }
                    });
                }
            } else if (itemHolder.viewType == 2) {
                if (itemHolder instanceof SingleImageViewHolder) {
                    Logger.d(CircleMainActivity.TAG, "loadImage, start...");
                    // Image rows prefer the thumbnail id over the full fid. Whichever is set is
                    // expanded to a file URL, and null is passed when both are blank.
                    if (StringUtils.isNotBlank(info.getThumbFid())) {
                        payloadUrl = info.getThumbFid();
                    }


                    if (StringUtils.isNotBlank(payloadUrl)) {
                        payloadUrl = UrlBuilder.buildFileUrl(serverIp, userId, userToken, "fid", payloadUrl);
                    } else {
                        payloadUrl = null;
                    }

                    SingleImageViewHolder videoHolder = (SingleImageViewHolder) itemHolder;
                    videoHolder.setWidth(info.getWidth());

                    videoHolder.loadImage(activity, payloadUrl);
                    //图片点击事件
                    videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.log(tag, " pic click event... ");
                            // Opening the full image goes through the permission check first.
                            checkPermissionThenShow(info);
                        }
                    });
                }
            }else if (itemHolder.viewType == 3) {
                if (itemHolder instanceof TempVideoViewHolder) {
                    Logger.d(CircleMainActivity.TAG, "loadVideImage, start...");
                    // Video rows use the same thumbnail-first rule as image rows: thumbnail id
                    // over fid, expanded to a file URL, or null when both are blank.
                    if (StringUtils.isNotBlank(info.getThumbFid())) {
                        payloadUrl = info.getThumbFid();
                    }


                    if (StringUtils.isNotBlank(payloadUrl)) {
                        payloadUrl = UrlBuilder.buildFileUrl(serverIp, userId, userToken, "fid", payloadUrl);
                    } else {
                        payloadUrl = null;
                    }
                    Logger.log(tag, " loadImage,111 width: ", info.getWidth());
                    TempVideoViewHolder videoHolder = (TempVideoViewHolder) itemHolder;
                    videoHolder.setWidth(info.getWidth());

                    videoHolder.loadImage(activity, payloadUrl);
                    //视频点击事件
                    videoHolder.videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Video taps take the same permission and detail path as image taps.
                            checkPermissionThenShow(info);
                        }
                    });
                }
            }

        }
    }

    /**
     * Records the share id and type in fields that the report, delete and share handlers read
     * later. It then shows one PopupWindow at the bottom of rootView with a fresh copy of
     * layoutId. isCommunityShare chooses the share path, and isMyShare decides whether the delete
     * entry or the report entry stays visible.
     */
    private void showPopupMenu(View rootView, PeopleNearbyInfo info, int layoutId,final boolean isCommunityShare,boolean isMyShare) {
        //记录当前分享的ID和类型
        shareId = info.getShareId();
        shareType = info.getType();
        // Type 10 rows are link rows, so their link URL replaces the share id for reporting,
        // deleting and building the share link.
        if (shareType == 10) {
            //覆盖信息
            shareId = info.getLinkUrl();
        }
        View layoutView = LayoutInflater.from(activity).inflate(layoutId, null);
        
        // A window is created only when none is kept. It is focusable and gets a background
        // drawable. An existing window just receives the new layout.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(layoutView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            // 点击外部关闭后窗口仍在，换上新布局
            popupWindow.setContentView(layoutView);
        }

        if (!isCommunityShare) {
            // These ids come from popupwindowbottom, the layout that the more button passes.
            TextView tv_disclosure = layoutView.findViewById(R.id.tv_disclose);
            TextView tv_delete = layoutView.findViewById(R.id.tv_delete);
            Button cancel = layoutView.findViewById(R.id.btn_cancel);
            if (isMyShare) {
                tv_disclosure.setVisibility(View.GONE);
            }else{
                tv_delete.setVisibility(View.GONE);
            }
            //动态举报
            tv_disclosure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report closes the popup, then opens DiscloseActivity with the recorded share
                    // id and the session values.
                    popupWindow.dismiss();
                    popupWindow = null;
                    Intent intent = new Intent(activity, DiscloseActivity.class);
                    intent.putExtra("shareId",shareId);
                    intent.putExtra("server_ip",serverIp);
                    intent.putExtra("uid",userId);
                    intent.putExtra("token",userToken);
                    activity.startActivity(intent);
                }
            });
            //删除分享
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete needs network and a presenter. It closes the popup before asking for
                    // confirmation in showDeleteDialog.
                    if (!NetworkUtils.isNetworkAvailable(activity)){
                        Logger.showToast(activity, activity.getResources().getString(R.string.warning_info));
                    }else{
                        if (actionListener != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            showDeleteDialog(shareId);
                        }
                    }
                }
            });
            //取消
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

        }else{
            // On the share path, the base link comes from the share_url preference, and
            // showSharePopup fills the freshly set layout.
            showSharePopup(configStore.getString("share_url"), shareId, shareType);
        }

        // The window is anchored to the bottom of rootView's window with a 10 pixel vertical
        // offset.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 10);
    }

    /**
     * Header rows inflate head_circle. Every other type inflates the same adapter_circle_item
     * layout and differs only in holder class. getItemViewType only returns 0 to 3, so each branch
     * yields a holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d(CircleMainActivity.TAG, " onCreateViewHolder: ", viewType);

        RecyclerView.ViewHolder circleViewHolder= null;

        if(viewType == 0) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            circleViewHolder = new HeaderViewHolder(v1);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);

            if (viewType == 1) {
                circleViewHolder = new URLViewHolder(v);
            } else if (viewType == 2) {
                circleViewHolder = new SingleImageViewHolder(v);
            }else if (viewType == 3) {
                circleViewHolder = new TempVideoViewHolder(v);
            }
        }

        return circleViewHolder;
    }

    public void onHeaderCleared(int pos) {

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * A non-blank picUrl means the item points at a web page, which opens in the H5 activity.
     * Otherwise AlarmImageShowActivity opens the file built from fid, with a file name from the
     * formatted create time and a save path in the user's directory. Both callers here pass a null
     * shareId and false.
     */
    public void openImageDetail(PeopleNearbyInfo info, String shareId, boolean support_fyshare) {
        Logger.trace(tag, " alarmImageShow() start... ");
        String timeImg = DateFormatUtil.formatTime(info.getCreateTime());
        String path = CommonUtils.getSavePath(activity, SessionHelper.getUserDir());
        String headPictureUrl = UrlBuilder.buildFileUrl(serverIp, userId, userToken, "fid", info.getFid());
        String url = info.getPicUrl();
        if (StringUtils.isNotBlank(url)) {
            Logger.log(tag, " picUrl: ", url);
            Intent intent = new Intent(activity, WebView_Html5Activity.class);
            intent.putExtra("h5_type", 6);
            intent.putExtra("h5_type_url", url);
            activity.startActivity(intent);
        }else{
            Logger.log(tag, " picUrl is null... ");
            eventParams.put("CircleMainActivity", "circle_pic_or_video_details");
            // is_community_Share is stored as false before the detail activity starts.
            configStore.putBoolean("is_community_Share", false);
            Intent intent = new Intent(activity, AlarmImageShowActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("fileName", timeImg);
            intent.putExtra("url", headPictureUrl);
            intent.putExtra("type", info.getType());
            intent.putExtra("username", userName);
            // support_fyshare is always sent as false. The support_fyshare parameter only sets
            // fyshare_showPopWindown.
            intent.putExtra("support_fyshare",false);
            intent.putExtra("fyshare_showPopWindown",support_fyshare);
            intent.putExtra("not_support_collect",true);
            intent.putExtra("shareId",shareId);
            activity.startActivity(intent);
        }

    }

    /**
     * Handles the permission settings dialog registered in handlePermissionResult. Every button
     * dismisses it, and button 0 also opens the app settings.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            AppUtils.openAppSettings(activity);
        }
    }
}
