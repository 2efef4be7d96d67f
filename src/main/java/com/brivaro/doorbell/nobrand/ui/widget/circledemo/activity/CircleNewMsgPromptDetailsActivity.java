/*
 * Shows one community post in detail. onCreate reads the share id and type from the intent and
 * starts a background ShareDetailTask. ActivityHandler receives the fetched PeopleNearbyInfo on
 * the main thread, where bindDetail fills the header, text, praise and comment lists, and
 * bindViewHolder fills the media area chosen from feedType. Clicks on like, discuss, share, more
 * and send all go through onClick, which checks rate, network and posting rules before calling
 * CommunityPresenter. The presenter reports back through the CommunityContract callbacks, which
 * edit commentItems, favortItems and detailInfo in place; most of them dereference detailInfo, so
 * they depend on the handler message having arrived first.
 */
package com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.brivaro.doorbell.entity.CommunityDynamicDetail;
import com.brivaro.doorbell.entity.PeopleNearbyInfo;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.AlarmImageShowActivity;
import com.brivaro.doorbell.nobrand.ui.activity.DiscloseActivity;
import com.brivaro.doorbell.nobrand.ui.activity.WebView_Html5Activity;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.CircleViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.SingleImageViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.TempVideoViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter.viewholder.URLViewHolder;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.ExpandTextView;
import com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets.PraiseListView;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentConfig;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;

import contract.CommunityContract;

import dialog.CommentOptionsDialog;

import helper.KeyboardUtils;
import helper.StorageUtils;
import f3.TextFormatUtils;

import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import network.NetworkUtils;

import f3.PhoneChecker;

import presenter.CommunityPresenter;

import task.ShareDetailTask;

import tracker.ActivityTracker;

import t1.UrlBuilder;

import utils.AppUtils;
import h3.DateFormatUtil;

import widget.ActivityNotifier;

/**
 * 动态详情页面，展示点赞和评论
 */
public class CircleNewMsgPromptDetailsActivity extends BaseActivity implements CommunityContract {
    /**
     * Created as a field, so it is built on the main thread during construction and processes
     * messages there. The same instance goes to the presenter and to the detail task.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);

    /**
     * Created in onCreate; every click path still checks it for null before use.
     */
    private CommunityPresenter commentPresenter;
    /**
     * token, uid and serverIp are cached in onCreate after loadDetail has started. bindViewHolder
     * reads them to build file URLs, which is safe because it only runs from the handler message,
     * and that is processed after onCreate returns.
     */
    private String token;
    /**
     * 分享ID
     */
    private String shareId;
    private String uid;
    private String serverIp;

    /**
     * 上次点赞点击时间，用于限制点击频率
     */
    private  long lastClickTime = 0;

    // 详情数据
    private PeopleNearbyInfo detailInfo;
    /**
     * Post type copied from the intent; ActivityHandler uses it to choose the media layout and
     * view holder.
     */
    private int feedType;
    /**
     * Never reassigned in this class, so every presenter call and CommentConfig built here uses
     * index 0.
     */
    private int position = 0;
    /**
     * Set to this activity in onCreate; used as the Context for the link intent and for the media
     * view holders.
     */
    private Context context;
    private LinearLayout editTextBody;
    private EditText commentEditText;

    private PopupWindow popupWindow;
    private TextView sendButton;
    /**
     * Last config passed to updateEditTextBodyVisible. The send button hands it to addComment, and
     * hiding the input resets it to null.
     */
    private CommentConfig commentConfig;
    /**
     * Taken from detailInfo when the handler binds data; the comment callbacks add to and remove
     * from this list in place.
     */
    private List<CommentItem> commentItems;
    /**
     * Also filled by the handler. onFavortAdded appends here, while onTitleUpdated removes from
     * detailInfo.getFavorters() instead.
     */
    private List<FavortItem> favortItems;

    public LinearLayout parentView;
    public ImageView headImage;
    public TextView nameText;
    /**
     * viewStub
     */
    private ViewStub viewStub;

    public TextView subscriptText;
    public ExpandTextView contentText;
    public TextView timeText;
    // 点赞按钮
    public ImageView likeImage;
    /**
     * 讨论按钮
     */
    public ImageView discussImage;
    public ImageView shareImage;
    public ImageView moreImage;
    public PraiseListView praiseList;
    public ImageView praiseImage;
    public LinearLayout digCommentBody;
    /**
     * Its item indices are used directly to index the comment list in the click handlers below.
     */
    public ActivityNotifier commentListView;

    /**
     * Styles the shared navigation bar: the title-bar colour, and the left text stripped of its
     * compound drawables and set to read 详情.
     */
    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        // 去掉左侧图标，并且把文字设置为详情二字
        TextView textView = this.getLeftText();
        textView.setCompoundDrawablePadding(1);
        textView.setCompoundDrawables(null, null, null, null);
        textView.setText("详情");
    }

    /**
     * The detail request is started before the views are looked up and before serverIp, uid and
     * token are cached. This order works because the handler's reply is processed on the main
     * looper only after onCreate returns. By then initUI has found every view that bindDetail and
     * bindViewHolder touch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_circle_newmsgprompt_details);
        ActivityTracker.getInstance().addActivity(this);
        context = CircleNewMsgPromptDetailsActivity.this;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The presenter gets this activity as both context and contract view, plus the handler and
        // the session's user name, server ip, uid and token.
        commentPresenter = new CommunityPresenter(this, this, getUserName(), activityHandler, getServerIpNew(this), getUid(this), getUserToken(this));

        // 上一个页面跳转过来时携带的帖子对象
        CommunityDynamicDetail communityDynamicDetail = getIntent().getParcelableExtra("CommunityDynamicDetail");
        // getParcelableExtra gives null when the extra is absent, and this line would then throw,
        // so the starting screen must always supply the CommunityDynamicDetail extra.
        shareId= communityDynamicDetail.getShareId();
        feedType= communityDynamicDetail.getType();

        loadDetail();


        serverIp=getServerIpNew(this);
        uid=getUid(this);
        token=getUserToken(this);

        initUI();

    }


    /**
     * Returns true as soon as one char falls outside the XML character ranges accepted below.
     * Emoji outside the Basic Multilingual Plane arrive as surrogate pairs in 0xD800 to 0xDFFF,
     * which no range accepts. For example, "ok" followed by such an emoji returns true at index 2.
     * An empty source returns false, and a null one throws.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidXmlChar(codePoint)) {//不是合法的 XML 字符即当作表情处理
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts 0x0, tab, line feed, carriage return, and 0x20 to 0xD7FF or 0xE000 to 0xFFFD. A char
     * holds at most 0xFFFF, so only those first ranges decide: surrogates, 0xFFFE, 0xFFFF and
     * control characters such as 0x1 return false.
     */
    private static boolean isValidXmlChar(char codePoint) {
        return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || (codePoint >= 0x20 && codePoint <= 0xD7FF) || (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
    }

    /**
     * 加载详情数据
     */
    private void loadDetail() {
        // A new single-thread executor is made on each call. Calling shutdown right after submit
        // lets the queued task run and then lets the thread end, so nothing needs closing later.
        // The task gets activityHandler and the number 2, and ActivityHandler binds data only for
        // messages whose what is 2.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {

            @Override
            public void run() {
                ShareDetailTask detailTask = new ShareDetailTask(CircleNewMsgPromptDetailsActivity.this, activityHandler, 2, preferences, shareId);
                detailTask.start();
            }
        });
        exec.shutdown();

    }

    /**
     * 获取用户的头像链接
     *
     * @param item 详情数据
     */
    private String getAvatarUrl(PeopleNearbyInfo item) {
        // A blank head file id yields null, which loadImage turns into the default avatar. An id
        // starting with A or B is treated as a server file id and expanded by
        // UrlBuilder.buildFileUrl with this session's server, uid and token. Any other id is
        // returned unchanged and used as the URL itself.
        String avatarUrl = null;
        boolean hasAvatar = org.apache.commons.lang3.StringUtils.isNotBlank(item.getHeadFileId());
        if (hasAvatar) {
            char it = item.getHeadFileId().charAt(0);
            if (it == 'A' || it == 'B') {
                avatarUrl = UrlBuilder.buildFileUrl(CircleNewMsgPromptDetailsActivity.this.getServerIpNew(this), CircleNewMsgPromptDetailsActivity.this.getUid(this), CircleNewMsgPromptDetailsActivity.this.getUserToken(this), "fid", item.getHeadFileId());
            } else {
                avatarUrl = item.getHeadFileId();
            }
        }

        return avatarUrl;
    }

    private void initUI() {

        // Finds every view the binders and callbacks use. The send button is the only listener set
        // here; like, discuss, share and more get theirs in bindDetail, so they do nothing until
        // data is bound.
        parentView = findViewById(R.id.relay_parentView);
        headImage = findViewById(R.id.headIv);
        nameText = findViewById(R.id.nameTv);
        viewStub = findViewById(R.id.viewStub);
        subscriptText = findViewById(R.id.tv_subscript);
        likeImage = findViewById(R.id.iv_fyShareLike);
        discussImage = findViewById(R.id.iv_fyShareDiscussInfo);
        shareImage = findViewById(R.id.iv_fyShareSharing);
        moreImage = findViewById(R.id.iv_fyshareMore);
        findViewById(R.id.lin_dig);
        contentText = findViewById(R.id.contentTv);
        timeText = findViewById(R.id.tv_time);

        praiseList = findViewById(R.id.praiseListView);  //点赞
        praiseImage = findViewById(R.id.iv_PraiseImg);
        digCommentBody = findViewById(R.id.digCommentBody); //点赞、评论的父控件
        commentListView = findViewById(R.id.commentList); //评论列表

        editTextBody = findViewById(R.id.editTextBodyLl); //回复控件
        commentEditText = findViewById(R.id.circleEt);
        sendButton = findViewById(R.id.tv_send);  //   发送
        sendButton.setOnClickListener(this);
    }

    /**
     * 加载图片
     *
     * @param url       图片网络链接
     * @param view      展示的图片view控件
     * @param defaultId 默认图片
     */
    private void loadImage(String url, ImageView view, int defaultId) {
        // A blank url skips Glide and shows defaultId at once. Otherwise the request uses
        // defaultId as placeholder, no animation and Glide's automatic disk caching. Both listener
        // methods return false, so Glide still applies the result or failure itself, and the
        // listener only prints the exception's stack trace.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.dontAnimate().skipMemoryCache(false).placeholder(defaultId).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
            Glide.with(this).load(url).apply(options).listener(new RequestListener<Drawable>() {//加载图片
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
            }).into(view);
        } else {
            view.setImageResource(defaultId);
        }
    }

    /**
     * 绑定详情数据
     */
    private void bindDetail() {
        // Must run after initUI and after the handler has stored detailInfo. It fills the header,
        // text and praise/comment section, then attaches the like, discuss, share and more
        // listeners, which route into onClick.
        String userNickName = detailInfo.getNickName();  //用户昵称

        String avatarUrl = getAvatarUrl(detailInfo);

        String userIdea = detailInfo.getContent();  //文本内容
        String dateTime = null;  //时间
        // A createTime of 0 or less leaves the time text empty. Otherwise the value is taken as
        // epoch milliseconds and shown as two-digit year, month, day, then hours and minutes.
        if (detailInfo.getCreateTime() > 0) {
            dateTime = DateFormatUtil.format(new Date(detailInfo.getCreateTime()), "yy-MM-dd HH:mm");
        }
        // 点赞列表
        final List<FavortItem> favortList = detailInfo.getFavorters();

        // 评论列表
        final List<CommentItem> comments = detailInfo.getComments();
        // Together these decide whether digCommentBody shows at all; with neither praise nor
        // comments, the whole area is hidden.
        boolean hasPraise = detailInfo.hasFavort();
        boolean hasComment = detailInfo.hasComment();
        loadImage(avatarUrl, headImage, R.drawable.icon_fy_usericon_2); //用户头像
        // 符合条件的昵称转换后显示
        if (PhoneChecker.isPhoneNumber(userNickName)) {
            userNickName = AppUtils.maskPhoneNumber(userNickName);
        }
        nameText.setText(userNickName);
        // 时间
        if (dateTime != null) {
            timeText.setText(dateTime);
        } else {
            timeText.setText("");
        }


        // 分享文本内容
        if (!TextUtils.isEmpty(userIdea)) {  // 文本展开还是收回
            // The expand state lives on detailInfo, so the listener writes each toggle back there
            // and a later bind restores it.
            contentText.setExpand(detailInfo.isExpand());
            contentText.setExpandStatusListener(new ExpandTextView.OnExpandStatusListener() {
                @Override
                public void onExpandStatusChanged(boolean expanded) {
                    detailInfo.setExpand(expanded);
                }
            });
            contentText.setText(TextFormatUtils.formatContent(userIdea));
        }

        // 文本内容是否显示
        if (TextUtils.isEmpty(userIdea)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
        }

        // 订阅
        if (org.apache.commons.lang3.StringUtils.isNotBlank(detailInfo.getSubscript())) {
            subscriptText.setText(detailInfo.getSubscript());
            subscriptText.setVisibility(View.VISIBLE);
        } else {
            subscriptText.setText("");
            subscriptText.setVisibility(View.GONE);
        }


        //点赞和评论
        if (hasPraise || hasComment) {
            // 显示点赞人列表
            if (hasPraise) {
                praiseList.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                });
                praiseList.setDatas(favortList);
                praiseList.setVisibility(View.VISIBLE);
                praiseImage.setVisibility(View.VISIBLE);
            } else {
                praiseList.setVisibility(View.GONE);
                praiseImage.setVisibility(View.GONE);
            }
            // 评论列表
            if (hasComment) {
                // Clicks need network. A comment marked as the user's own opens the copy/delete
                // dialog. Any other comment opens the reply input with a REPLY config naming its
                // author as replyUser, unless the post forbids discussion.
                commentListView.setOnItemClickListener(new ActivityNotifier.OnItemClickListener() {

                    @Override
                    public void onItemClick(int commentPosition) {
                        if (!NetworkUtils.isNetworkAvailable(CircleNewMsgPromptDetailsActivity.this)) {
                            Logger.showToast(CircleNewMsgPromptDetailsActivity.this, getString(R.string.network_error));
                            return;
                        }
                        // commentPosition indexes the comments list captured when this method
                        // bound the data.
                        CommentItem commentItem = comments.get(commentPosition);

                        if (commentItem.isDiscuss_owner()) {// 自己的评论：复制或删除
                            new CommentOptionsDialog(CircleNewMsgPromptDetailsActivity.this, commentPresenter, commentItem, position).show();

                        } else {  // 回复评论
                            if (commentPresenter != null) {
                                if (detailInfo.isNotDiscuss()) { // 不允许讨论
                                    Logger.showToast(CircleNewMsgPromptDetailsActivity.this, "该分享已禁止被评论");
                                    return;
                                } else {
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = position;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser = commentItem.getDiscuss_user();  //被回复的人
                                    config.shareId = detailInfo.getShareId();
                                    commentPresenter.showEditTextBody(config);
                                }
                            }
                        }
                    }
                });

                /**
                 * 长按事件       删除或复制评论
                 */
                commentListView.setOnItemLongClickListener(new ActivityNotifier.OnItemLongClickListener() {
                    // A long press opens the same options dialog for any comment, own or not, and
                    // skips the network check.
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentItem commentItem = comments.get(commentPosition);
                        new CommentOptionsDialog(CircleNewMsgPromptDetailsActivity.this, commentPresenter, commentItem, position).show();
                    }
                });
                commentListView.setDatas(comments);

                commentListView.setVisibility(View.VISIBLE);

            } else {
                commentListView.setVisibility(View.GONE);
            }

            digCommentBody.setVisibility(View.VISIBLE);
        } else {                //点赞、评论都没有
            digCommentBody.setVisibility(View.GONE);
        }
        // 当前用户是否已点赞
        if (detailInfo.isLiked()) {   // 高亮显示
            likeImage.setSelected(true);
        } else { //灰色显示
            likeImage.setSelected(false);
        }
        // These listeners are set only once data is bound, and all four route into onClick.
        likeImage.setOnClickListener(this);
        discussImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);

    }

    //更新点赞列表的可见性
    private void updatePraiseVisibility() {
        // Mirrors the praise branch of bindDetail, so after a like is added or removed the praise
        // row shows only while detailInfo.hasFavort() is true.
        if (detailInfo.hasFavort()) {
            praiseList.setVisibility(View.VISIBLE);
            praiseImage.setVisibility(View.VISIBLE);
        } else {
            praiseList.setVisibility(View.GONE);
            praiseImage.setVisibility(View.GONE);
        }
    }

    //更新底部点赞按钮状态
    private void updateLikeState() {
        // The selected state switches between the highlighted and grey like icon, as in
        // bindDetail.
        if (detailInfo.isLiked()) {
            likeImage.setSelected(true);
        } else {
            likeImage.setSelected(false);
        }

    }

    private void bindViewHolder(int viewType, RecyclerView.ViewHolder viewHolder) {
        // viewType comes from ActivityHandler: 1 is a link card, 2 a single image and 3 a video;
        // any other value binds nothing. File URLs use the serverIp, uid and token cached in
        // onCreate.
        switch (viewType) {
            case 1:// URL 类型
                final String linkUrl = detailInfo.getLinkUrl();
                final String linkName = detailInfo.getLinkTitle();

                // A link card's cover comes only from the post's file id. Without one, the
                // empty-article drawable is shown and no request is made.
                String frontImage = null;
                if (org.apache.commons.lang3.StringUtils.isNotBlank(detailInfo.getFileId())) {
                    frontImage = UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", detailInfo.getFileId());
                }
                if (org.apache.commons.lang3.StringUtils.isNotBlank(frontImage)) {
                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.dontAnimate().skipMemoryCache(false).placeholder(R.drawable.pic_notload).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                    Glide.with(this).load(frontImage).apply(options).listener(new RequestListener<Drawable>() {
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
                    }).into(((URLViewHolder) viewHolder).urlImageIv);

                } else {
                    ((URLViewHolder) viewHolder).urlImageIv.setImageResource(R.drawable.iv_articleimage_empty);
                }
                URLViewHolder urlViewHolder = (URLViewHolder) viewHolder;
                urlViewHolder.urlContentTv.setText(linkName);
                urlViewHolder.urlBody.setVisibility(View.VISIBLE);
                // A tap opens the link in WebView_Html5Activity with h5_type 6; a blank linkUrl
                // makes the tap do nothing.
                urlViewHolder.urlContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 打开链接
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(linkUrl)) {
                            Intent intent = new Intent(context, WebView_Html5Activity.class);
                            intent.putExtra("h5_type", 6);
                            intent.putExtra("h5_type_url", linkUrl);
                            startActivity(intent);
                        }

                    }
                });

                break;
            case 2:// 普通图片
                // The instanceof check keeps a mismatched holder from being bound. The thumbnail
                // id wins over the full file id: fileId F with thumbFileId T loads T's URL, and
                // with both blank the holder receives null.
                if (viewHolder instanceof SingleImageViewHolder) {
                    Logger.debug(CircleMainActivity.TAG, "loadImage, start...");
                    String imageUrl = detailInfo.getFileId();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(detailInfo.getThumbFileId())) {
                        imageUrl = detailInfo.getThumbFileId();
                    }
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(imageUrl)) {
                        imageUrl = UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", imageUrl);
                    } else {
                        imageUrl = null;
                    }

                    SingleImageViewHolder imageViewHolder = (SingleImageViewHolder) viewHolder;
                    imageViewHolder.setMediaType(detailInfo.getMediaType());
                    imageViewHolder.loadImage(context, imageUrl);
                    ((SingleImageViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer always opens the full file id, not the thumbnail shown
                            // here.
                            openImageViewer(detailInfo, false);
                        }
                    });

                }
                break;
            case 3:// 视频
                if (viewHolder instanceof TempVideoViewHolder) {
                    Logger.debug(CircleMainActivity.TAG, "loadVideImage, start...");
                    String videoImage = detailInfo.getFileId();
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(detailInfo.getThumbFileId())) {
                        videoImage = detailInfo.getThumbFileId();
                    }
                    // Same thumbnail-first choice as for images, written as one expression; both
                    // blank give null.
                    String videoImageUrl = org.apache.commons.lang3.StringUtils.isNotBlank(videoImage) ? UrlBuilder.buildFileUrl(serverIp, uid, token, "fid", videoImage) : null;

                    TempVideoViewHolder videoViewHolder = (TempVideoViewHolder) viewHolder;
                    videoViewHolder.setMediaType(detailInfo.getMediaType());
                    videoViewHolder.loadImage(context, videoImageUrl);
                    videoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageViewer(detailInfo, false);
                        }
                    });
                }
                break;
            default:
        }

    }

    /**
     * 详情界面更多图标，在最下方显示弹框
     */
    private void showMorePopup(View parent, String shareId) {
        // The disclose listener reads this.shareId when tapped, not the parameter, which is why
        // the value is stored on the field.
        this.shareId = shareId;  //为了传值
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindowbottom, null);
        //初始化布局中的 TextView
        TextView disclose = (TextView) popView.findViewById(R.id.tv_disclose);
        TextView delete = (TextView) popView.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) popView.findViewById(R.id.tv_cancel);

        //给 TextView 设置点击事件
        disclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens DiscloseActivity with the share id and the server ip, uid and token read
                // at tap time.
                Intent intent = new Intent(CircleNewMsgPromptDetailsActivity.this, DiscloseActivity.class);
                intent.putExtra("shareId", CircleNewMsgPromptDetailsActivity.this.shareId);
                intent.putExtra("server_ip", getServerIpNew(CircleNewMsgPromptDetailsActivity.this));
                intent.putExtra("uid", getUid(CircleNewMsgPromptDetailsActivity.this));
                intent.putExtra("token", getUserToken(CircleNewMsgPromptDetailsActivity.this));
                startActivity(intent);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The window is built once, full-screen and focusable, then reused on later calls. Its
        // touch interceptor returns false, so touches still reach the popup's own views.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                }
            });
            popupWindow.setAnimationStyle(R.style.mupopwindow_anim_style);//设置显示隐藏动画
        }
        // Dismissing first means showAtLocation is not called on a window that is already on
        // screen.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // NO_GRAVITY with offsets 0,0 places the full-size window at the top-left of parent's
        // window.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }

    public void openImageViewer(PeopleNearbyInfo detailInfo, boolean showPopWindown) {
        // Builds the viewer intent for AlarmImageShowActivity from a file name derived from
        // createTime, the app's image storage directory and the full-file URL. support_fyshare is
        // always false here. showPopWindown is true only from the share button, and false from
        // media taps.
        String fileName = DateFormatUtil.toFileName(detailInfo.getCreateTime());
        String path = AppUtils.getStorageDir(CircleNewMsgPromptDetailsActivity.this, StorageUtils.getImagePath());
        String urlStr = UrlBuilder.buildFileUrl(getServerIpNew(CircleNewMsgPromptDetailsActivity.this), getUid(CircleNewMsgPromptDetailsActivity.this), getUserToken(CircleNewMsgPromptDetailsActivity.this), "fid", detailInfo.getFileId());
        Intent intent = new Intent(CircleNewMsgPromptDetailsActivity.this, AlarmImageShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("fileName", fileName);
        intent.putExtra("url", urlStr);
        intent.putExtra("type", detailInfo.getType());
        intent.putExtra("support_fyshare", false);
        intent.putExtra("fyshare_showPopWindown", showPopWindown);
        startActivity(intent);
    }

    /**
     * @function 更新回复输入框的显示状态
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored even when hiding, so hiding with null clears any pending reply
        // target before the next send.
        this.commentConfig = commentConfig;
        editTextBody.setVisibility(visibility);

        // A non-blank replyUser gives a hint of the form 回复 plus the name plus a colon; a PUBLIC
        // config has none and gets the generic prompt.
        if (View.VISIBLE == visibility && commentConfig != null) {
            String replyUser = commentConfig.replyUser; //被回复的用户
            if (org.apache.commons.lang3.StringUtils.isNotBlank(replyUser)) {
                Logger.debug(CircleNewMsgPromptDetailsActivity.class.getSimpleName(), "updateEditTextBodyVisible replyUser: ", replyUser);
                commentEditText.setHint("回复" + replyUser + ":");
            } else {
                commentEditText.setHint("说点儿什么吧...");
            }

        }

        // The keyboard follows the input: shown with focus for VISIBLE, hidden for GONE, and left
        // as is for INVISIBLE.
        if (View.VISIBLE == visibility) {
            commentEditText.requestFocus();
            //弹出键盘
            KeyboardUtils.showSoftInput(commentEditText.getContext(), commentEditText);

        } else if (View.GONE == visibility) {
            //隐藏软键盘
            KeyboardUtils.hideSoftInput(commentEditText.getContext(), commentEditText);
        }
    }

    // 点赞完成的回调
    @Override
    public void onFavortAdded(int feedType, FavortItem item) {
        // A null item changes nothing. Otherwise the like is marked on detailInfo, the item is
        // appended and the praise list rebound. digCommentBody is forced visible because
        // bindDetail hid it if the post had no praise or comments.
        if (item != null) {
            detailInfo.setLiked(true);
            favortItems.add(item);
            praiseList.setDatas(favortItems);
            praiseList.notifyDataSetChanged();// 刷新UI
            digCommentBody.setVisibility(View.VISIBLE);
            updateLikeState();//更新点赞按钮状态
            updatePraiseVisibility();//更新点赞列表的可见性
        }
    }

    // 评论完成的回调
    @Override
    public void onCommentAdded(int feedType, CommentItem commentItem) {
        // The new comment is appended, and the list is rebound and shown, since bindDetail hides
        // it when the post had no comments. The input text is cleared even when commentItem is
        // null.
        if (commentItem != null) {
            commentItems.add(commentItem);
            commentListView.setDatas(commentItems);
            commentListView.setVisibility(View.VISIBLE);
            digCommentBody.setVisibility(View.VISIBLE);
        }

        commentEditText.setText("");
    }

    // 取消点赞完成的回调
    @Override
    public void onTitleUpdated(int feedType, String nickName) {
        // Handles an unlike. liked is cleared even if no praiser matches. Only the first praiser
        // whose nickname equals nickName is removed, and then the button and praise row refresh. A
        // null nickName throws at equals.
        detailInfo.setLiked(false);
        List<FavortItem> favortList = detailInfo.getFavorters();
        for (int i = 0; i < favortList.size(); i++) {
            if (nickName.equals(favortList.get(i).getNickName())) {
                favortList.remove(i);
                praiseList.notifyDataSetChanged();
                updateLikeState(); //更新点赞按钮为灰色
                updatePraiseVisibility();
                return;
            }
        }

    }

    @Override
    public void onCommentDeleted(int feedType, String commentId) {
        // Removes the first comment whose discuss id equals commentId and stops; an unknown id
        // leaves the list untouched.
        for (int i = 0; i < commentItems.size(); i++) {
            if (commentId.equals(commentItems.get(i).getDiscuss_id())) {
                commentItems.remove(i);
                commentListView.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onShareResult(String shareID, int codeId) {
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen lands here, dispatched by view id.
        switch (v.getId()) {
            case R.id.iv_fyshareMore:  // 更多
                showMorePopup(parentView, detailInfo.getShareId());//底部弹框，选项
                break;
            case R.id.iv_fyShareLike:
                // Likes are throttled to one per 700 ms. With the last accepted click at 1000, a
                // click at 1500 is refused (500 < 700) and one at 1800 passes. The time is
                // recorded only after the network check passes too, so refused clicks don't
                // restart the window.
                if (System.currentTimeMillis() - lastClickTime < 700) {
                    Logger.showToast(CircleNewMsgPromptDetailsActivity.this, "操作过于频繁!");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(CircleNewMsgPromptDetailsActivity.this)) {
                    Logger.showToast(CircleNewMsgPromptDetailsActivity.this, getString(R.string.network_error));
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }

                if (commentPresenter != null) {
                    // The current liked flag picks the request. The icon and lists change only
                    // when the presenter's callback arrives.
                    if (detailInfo.isLiked()) {
                        commentPresenter.deleteFavort(position, detailInfo.getShareId());
                    } else {
                        commentPresenter.addFavort(position, detailInfo.getShareId());
                    }

                }

                break;

            case R.id.iv_fyShareDiscussInfo:
                // 讨论
                if (!NetworkUtils.isNetworkAvailable(CircleNewMsgPromptDetailsActivity.this)) {
                    Logger.showToast(CircleNewMsgPromptDetailsActivity.this, getString(R.string.network_error));
                    return;
                }
                if (commentPresenter != null) {
                    // A post that forbids discussion only shows a toast. Otherwise a PUBLIC config
                    // without replyUser opens the input, which gives the generic hint.
                    if (detailInfo.isNotDiscuss()) {
                        Logger.showToast(CircleNewMsgPromptDetailsActivity.this, "该分享已禁止被评论");
                        return;
                    } else {
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = position;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        StorageUtils.getRootPath();
                        config.shareId = detailInfo.getShareId();
                        commentPresenter.showEditTextBody(config);
                    }

                }
                break;
            case R.id.iv_fyShareSharing:
                // The share button opens the media viewer with its popup option turned on.
                openImageViewer(detailInfo, true);
                break;
            case R.id.tv_send:
                // Send a comment
                if (commentPresenter != null) {
                    // Text is trimmed first, so whitespace-only input counts as empty. Checks run
                    // in the order empty, emoji, network, and any failure returns with the input
                    // still open.
                    String userIdea = commentEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(userIdea)) {
                        Logger.showToast(CircleNewMsgPromptDetailsActivity.this, "评论内容不能为空...");
                        return;
                    }
                    if (containsEmoji(userIdea)) {
                        Logger.showToast(CircleNewMsgPromptDetailsActivity.this, "暂不支持表情.");
                        Logger.error("", " userIdea isEmoji...");
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(CircleNewMsgPromptDetailsActivity.this)) {
                        Logger.showToast(CircleNewMsgPromptDetailsActivity.this, getString(R.string.network_error));
                        return;
                    }
                    commentPresenter.addComment(userIdea, commentConfig);
                }
                // Reached after addComment or when there is no presenter. It hides the input and
                // keyboard and clears commentConfig.
                updateEditTextBodyVisible(View.GONE, null);
                break;
            default:
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep a finished activity
     * alive. A message that arrives after the activity is gone is only logged.
     */
    public static class ActivityHandler extends Handler {
        private final String tag = ActivityHandler.class.getSimpleName();
        private final WeakReference<CircleNewMsgPromptDetailsActivity> activityRef;

        public ActivityHandler(CircleNewMsgPromptDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CircleNewMsgPromptDetailsActivity activity = this.activityRef.get();
            CircleViewHolder viewHolder = null;
            int viewType = 1;
            if (activity != null) {
                switch (msg.what) {
                    case 2:
                        // Message 2 carries the PeopleNearbyInfo. The comment and praise lists are
                        // cached before binding so that later callbacks can edit them.
                        activity.detailInfo = (PeopleNearbyInfo) msg.obj;
                        activity.commentItems = activity.detailInfo.getComments();
                        activity.favortItems = activity.detailInfo.getFavorters();

                        activity.bindDetail();

                        // feedType picks the holder and view type: 10 gives a link card (1), 5 a
                        // video (3), and 3, 4 or any other value a single image (2).
                        if (activity.feedType == 10) {
                            viewType = 1;
                            viewHolder = new URLViewHolder(activity.viewStub);
                        } else if (activity.feedType == 3) { //都是普通图片
                            viewHolder = new SingleImageViewHolder(activity.viewStub);
                            viewType = 2;
                        } else if (activity.feedType == 4) {
                            viewHolder = new SingleImageViewHolder(activity.viewStub);
                            viewType = 2;

                        } else if (activity.feedType == 5) {
                            viewType = 3; // 视频
                            viewHolder = new TempVideoViewHolder(activity.viewStub);

                        } else {      // 其他类型按普通图片处理
                            viewType = 2;
                            viewHolder = new SingleImageViewHolder(activity.viewStub);

                        }
                        activity.bindViewHolder(viewType, viewHolder);
                        break;
                    default:
                        break;
                }
            } else {
                Logger.error(tag, " CircleNewMsgPromptDetailsActivity-->activity is null... ");
            }

            // The base Handler call runs for every message, whether handled above or not.
            super.handleMessage(msg);
        }
    }

}
