/*
 * Shows the help center. It reads the user name and device role from the launching Intent, and the
 * server address, user id and token from preferences. From these it builds a URL and fetches the
 * help data over HTTP. The response callback parses the JSON with Gson and hands the outcome to a
 * Handler as a message code: 0 for timeout, 1 for parsed data, 2 for error text. The Handler then
 * either shows a toast or rebuilds the flat list of GuideItem rows shown by HelpGuideAdapter. When
 * circle support is on, the navbar's right text opens an in-app customer service chat.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivaro.doorbell.entity.GuideItem;
import com.brivaro.doorbell.entity.HelpGuideJsonData;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.fragment.adaper.HelpGuideAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;
import com.brivaro.doorbell.ui.view.Navbar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import logging.Logger;
import utils.AppUtils;
import tracker.ActivityTracker;
import o4.PreferenceHelper;
import t1.UrlBuilder;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 帮助中心/意见反馈界面
 */
public class HelpGuideActivity extends BaseActivity {
    /**
     * 日志TAG
     */
    private final String tag = HelpGuideActivity.class.getSimpleName();

    /**
     * 帮助中心数据显示控件
     */
    @BindView(R.id.recyc_help_guide_parent)
    RecyclerView recycHelpGuideParent;

    /**
     * 导航条控件
     */
    @BindView(R.id.navbar)
    Navbar navbarParent;

    /**
     * 导航条标题栏显示控件
     */
    private TextView dropdownTitleText;

    /**
     * adapter
     */
    private HelpGuideAdapter adapter = null;

    /**
     * 用户名
     */
    private String username = null;

    /**
     * 设备角色值
     */
    private int devRole = -1;

    /**
     * 标题ID值
     */
    private int titleRes = 0;

    /**
     * 服务器域名变量
     */
    private String serverIp = null;

    /**
     * 用户ID
     */
    private String uid = null;

    /**
     * token
     */
    private String token = null;

    /**
     * locale语言
     */
    private String language = "cn";

    /**
     * 帮助中心请求地址
     */
    private String helpGuideUrl = null;

    /**
     * 消息处理handler
     */
    private final MessageHandler handler = new MessageHandler(this);

    /**
     * 服务器返回数据
     */
    private Object responseData;

    /**
     * 常见问题列表
     */
    private List<HelpGuideJsonData.HotQuestionBean> hotQuestions = new ArrayList<>();

    /**
     * 问题分类列表
     */
    private List<HelpGuideJsonData.ClassificationBean> classifications = new ArrayList<>();

    /**
     * 帮助中心分组数据
     */
    private List<GuideItem> guideItems = new ArrayList<>();

    /**
     * 服务器返回数据状态码
     */
    private int responseCode = 0;

    /**
     * 自定义preference
     */
    private PreferenceHelper spHelper;

    /**
     * The order matters. getIntentData must run first so devRole is known when the title and URL
     * are built. initNavbar must precede loadServerConfig, which writes into dropdownTitleText, a
     * field that initNavbar assigns. The request started inside loadServerConfig is asynchronous,
     * so initView sets the layout manager before any adapter is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_guide_activity_layout);
        //半透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // 加入Activity管理
        ActivityTracker.getInstance().addActivity(HelpGuideActivity.this);
        // This binds recycHelpGuideParent and navbarParent; reading them before this line would
        // give null.
        ButterKnife.bind(this);
        //获取Intent参数
        getIntentData();
        //初始化导航条
        initNavbar();
        //加载服务器配置
        loadServerConfig();
        //初始化View
        initView();
    }

    /**
     * 初始化导航条
     */
    private void initNavbar() {
        // When this is false, the right-hand navbar text gets no drawable, label or listener from
        // this method.
        boolean openCircle = DoorBellService.getInstance().isCircleFriendsSupported();
        //返回键 监听
        navbarParent.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navbarParent.getTvTitleBarText().setText(R.string.mime_client_help_guide);
        navbarParent.setNavbarBackGround(R.color.titlebar_bg_color);
        navbarParent.setTitleBarDownTextParentVisible(false);
        dropdownTitleText = navbarParent.getTvTitleBarDwonText();
        // Tapping the title dropdown opens the add-device screen by its action string, with
        // low_power_low_memory set to true. It then finishes this page, so pressing back does not
        // return here.
        navbarParent.getLlTitleBarDwonTextParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到"添加设备页面"
                Intent intent = new Intent("com.brivaro.doorbell.nobrand.LeftAddDevActivity");
                intent.putExtra("low_power_low_memory", true);
                startActivity(intent);
                //结束当前页面
                finish();
            }
        });

        if (openCircle) {
            // 这一步必须要做,否则不会显示.
            Drawable left = getResources().getDrawable(R.drawable.staff_service);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            navbarParent.getTvNavbarRightText().setCompoundDrawablePadding(15);
            navbarParent.getTvNavbarRightText().setCompoundDrawables(left, null, null, null);
            navbarParent.getTvNavbarRightText().setText(R.string.customer_service_center_hint);
            navbarParent.getTvNavbarRightText().setTextColor(getResources().getColor(R.color.textTitleColor));

            //客服按钮点击监听
            navbarParent.getTvNavbarRightText().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A username failing StringUtils.isBlank is replaced by a fixed placeholder. The replacement
                    // stays in the field for later clicks.
                    if (StringUtils.isBlank(username)) {
                        username = "默认用户9527";
                    }
                    //跳转人工客服
                    openServiceChat("http://www.vendor.example/", "用户: " + username);
                }
            });
        }
    }

    /**
     * 功能描述: 跳转人工客服
     * @param url 咨询来源URL地址
     * @param userInfo 用户信息
     */
    private void openServiceChat(String url, String userInfo) {
        //人工客户
        ConsultSource source = new ConsultSource(url, userInfo, "设备456789");
        // Opens the Unicorn SDK's service screen with the given title and consult source.
        Unicorn.openServiceActivity(HelpGuideActivity.this, "在线客服", source);
    }

    /**
     * 功能描述: 加载服务器配置
     */
    private void loadServerConfig() {
        if (spHelper == null) {
            spHelper = new PreferenceHelper(HelpGuideActivity.this);
        }
        serverIp = spHelper.getString("server_ip_new");
        uid = spHelper.getString("uid");
        token = spHelper.getString("token");

        // Only "cn" or "en" is ever assigned, so the language check further down never fails.
        if (AppUtils.isChineseLanguage(HelpGuideActivity.this)) {
            language = "cn";
        } else {
            language = "en";
        }

        // -1 is the default from getIntentData when the "dev_role" extra is missing; in that case
        // the app name becomes the title.
        if (devRole != -1) {
            titleRes = AppUtils.getDevRoleNameRes(devRole);
        } else {
            titleRes = R.string.app_name;
        }

        //设置设备标题
        dropdownTitleText.setText(titleRes);
        //校验数据
        if (StringUtils.isNotBlank(serverIp) && StringUtils.isNotBlank(uid) && StringUtils.isNotBlank(token)
                && StringUtils.isNotBlank(language)) {
            // If any of serverIp, uid or token is blank, helpGuideUrl stays null. requestHelpGuide
            // then only logs, so no request is sent and no dialog appears.
            helpGuideUrl = UrlBuilder.getHelpGuideUrl(serverIp, uid,
                    token, devRole, language);

        } else {
            Logger.debug(tag, " serviceIpNonCore or userUid or userToken or local is null... ");
        }

        //请求帮助中心
        requestHelpGuide();
    }

    /**
     * 功能描述: 获取Intent参数
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // This may be null when the extra is absent; the customer service click then substitutes a
        // placeholder.
        username = intent.getStringExtra("username");
        devRole = intent.getIntExtra("dev_role", -1);
    }

    /**
     * 功能描述: 初始化View
     */
    private void initView() {
        //设置列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(HelpGuideActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycHelpGuideParent.setLayoutManager(layoutManager);
    }

    /**
     * 功能描述: 添加列表数据2
     * @param helpGuideJsonData json数据
     */
    public void addHelpGuideData(HelpGuideJsonData helpGuideJsonData) {
        // Null input only logs, and the rows already shown stay in place.
        if (helpGuideJsonData != null) {
            Logger.debug(tag, " addHelpGuideData() helpGuideJsonData is not null... ");
            //清空列表
            if (guideItems != null) {
                // guideItems is cleared in place and never reassigned, because the adapter built
                // in refreshAdapter holds this same list and notifyDataSetChanged relies on that.
                guideItems.clear();
            }

            if (hotQuestions != null) {
                // The previous lists are emptied before the fields take the lists from the new
                // parsed data.
                hotQuestions.clear();
            }
            //常见问题
            hotQuestions = helpGuideJsonData.getHot_question();

            if (classifications != null) {
                classifications.clear();
            }
            //问题分类
            classifications = helpGuideJsonData.getClassification();
            //常见问题
            if (hotQuestions != null && hotQuestions.size() > 0) {
                Logger.debug(tag, " hot_question is not null... ");
                GuideItem guideClassifyOneItem = new GuideItem();
                // Row types used here: 1 is the hot-question header, followed by one 11 per
                // question; 2 is the classification header, followed by one 22 per category; 3 and
                // 33 are feedback rows. For example, 2 hot questions and 3 categories give
                // 1+2+1+3+2 = 9 rows.
                guideClassifyOneItem.setItemType(1);
                guideClassifyOneItem.setTitle(getResources().getString(R.string.help_guide_hot_classify));
                guideItems.add(guideClassifyOneItem);
                //常见问题列表数据源
                for (HelpGuideJsonData.HotQuestionBean hotQuestionBean : hotQuestions) {
                    Logger.debug(tag, " hotQuestionBean: ", hotQuestionBean.toString());
                    //构造GuideItem数据
                    GuideItem hotQuestionItem = new GuideItem();
                    hotQuestionItem.setItemType(11);
                    //设置标题
                    hotQuestionItem.setTitle(hotQuestionBean.getTitle());
                    //设置详情页路径值
                    hotQuestionItem.setPagePath(hotQuestionBean.getPage_path());
                    guideItems.add(hotQuestionItem);
                }
            }

            //问题分类
            if (classifications != null && classifications.size() > 0) {
                Logger.debug(tag, " classification is not null... ");
                GuideItem guideClassifyTwoItem = new GuideItem();
                guideClassifyTwoItem.setItemType(2);
                guideClassifyTwoItem.setTitle(getResources().getString(R.string.help_guide_problem_classify));
                guideItems.add(guideClassifyTwoItem);

                //问题分类列表数据源
                for (HelpGuideJsonData.ClassificationBean classificationBean : classifications) {
                    Logger.debug(tag, " hotQuestionBean: ", classificationBean.toString());
                    //构造GuideItem数据
                    GuideItem classifyItem = new GuideItem();
                    classifyItem.setItemType(22);
                    //设置标题
                    classifyItem.setTitle(classificationBean.getClass_title());
                    //设置详情页数据字段
                    classifyItem.setQuestions(classificationBean.getQuestion());
                    guideItems.add(classifyItem);
                }
            }

            //反馈
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    Logger.debug(tag, " 反馈 is not null-->000... ");
                    GuideItem guideClassifyThreeItem = new GuideItem();
                    guideClassifyThreeItem.setItemType(3);
                    guideClassifyThreeItem.setTitle(getResources().getString(R.string.help_guide_feedback_classify));
                    guideItems.add(guideClassifyThreeItem);
                } else {
                    Logger.debug(tag, " 反馈 is not null-->111... ");
                    GuideItem guideClassifyChild = new GuideItem();
                    guideClassifyChild.setItemType(33);
                    guideClassifyChild.setTitle(getResources().getString(R.string.help_guide_feedback_classify_child_hint));
                    guideItems.add(guideClassifyChild);
                }
            }

            Logger.debug(tag, " --------------------------开始------------------------- ");
            for (GuideItem guideClassifyItem : guideItems) {
                Logger.debug(tag, " guideClassifyItem: ", guideClassifyItem.toString());
            }
            Logger.debug(tag, " --------------------------结束------------------------- ");

            //刷新适配器
            refreshAdapter();
        } else {
            Logger.debug(tag, " addHelpGuideData() helpGuideJsonData is null... ");
        }
    }

    /**
     * 功能描述: 请求帮助中心
     */
    public void requestHelpGuide() {
        // The URL is blank when loadServerConfig found a preference value missing.
        if (StringUtils.isNotBlank(helpGuideUrl)) {
            Logger.debug(tag, " helpGuideUrl: ", helpGuideUrl);
            //发送超时消息
            handler.sendEmptyMessageDelayed(0, 15 * 1000);
            //提示等待对话框
            createDialog(HelpGuideActivity.this, -1, false);
            //execute请求
            http.HttpRequestBuilder.get().url(helpGuideUrl).build().execute(new ResponseCallback());
        } else {
            Logger.debug(tag, " helpGuideUrl is null... ");
        }
    }

    /**
     * 功能描述: 刷新适配器
     */
    public void refreshAdapter() {
        Logger.debug(tag, " setAdapter()... ");
        // The first call creates the adapter over guideItems in mode 1 and attaches it. Later
        // calls only notify, which works because guideItems is the same list instance the adapter
        // received.
        if (adapter == null) {
            Logger.debug(tag, " myAdapter is null... ");
            adapter = new HelpGuideAdapter(HelpGuideActivity.this, guideItems,
                    1);
            recycHelpGuideParent.setAdapter(adapter);
        } else {
            Logger.debug(tag, " myAdapter is not null... ");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 功能描述: 请求响应回调类
     *
     */
    class ResponseCallback extends callback.HttpCallback {
        //响应消息
        Message message = new Message();

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            Logger.debug(tag, " e: ", e.toString());
            // The dialog is hidden and the pending timeout removed before the result is posted, so
            // the user never sees both the timeout toast and this error.
            hideDialog();
            //移除延时消息
            handler.removeMessages(0);

            // Code 2 makes the handler show msg.obj as a String toast, so obj must be a String
            // here.
            message.what = 2;
            //保存数据
            message.obj = "请求异常" + e.toString();
            //发送消息
            handler.sendMessage(message);
        }

        /**
         * The outcome maps to a code. A blank body gives code 2. A JsonParseException leaves
         * helpGuideJsonData null and also gives code 2. A parsed object gives code 1, with the
         * object as payload.
         */
        @Override
        public void onResponse(String response, int id) {
            hideDialog();
            //移除延时消息
            handler.removeMessages(0);

            if (StringUtils.isNotBlank(response)) {
                Logger.debug(tag, " response: ", response);
                //解析数据
                HelpGuideJsonData helpGuideJsonData = null;
                try {
                    helpGuideJsonData = new Gson().fromJson(response, HelpGuideJsonData.class);
                } catch (JsonParseException e) {
                    Logger.debug(tag, " e: ", e.toString());
                }
                if (helpGuideJsonData != null) {
                    //数据返回成功
                    responseData = helpGuideJsonData;
                    responseCode = 1;
                    Logger.debug(tag, " helpGuideJsonData is not null... ");
                } else {
                    responseData = "解析数据失败";
                    responseCode = 2;
                    Logger.debug(tag, " helpGuideJsonData is null... ");
                }
            } else {
                //返回数据为空
                responseData = "请求数据为空";
                responseCode = 2;
                Logger.debug(tag, " response is null... ");
            }

            //接收到响应,将响应保存并发送
            if (handler != null && message != null) {
                // what and obj are set together, so code 1 always carries a HelpGuideJsonData and
                // code 2 a String. The handler's cast in case 1 depends on this.
                message.what = responseCode;
                //保存数据
                message.obj = responseData;
                //发送消息
                handler.sendMessage(message);
                Logger.debug(tag, " mHandler sendMessage... ");
            } else {
                Logger.debug(tag, " mHandler or message is null... ");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移出当前Activity
        ActivityTracker.getInstance().removeActivity(HelpGuideActivity.this);
    }

    /**
     * 功能描述: 消息处理类
     *
     */
    private static class MessageHandler extends Handler {
        /**
         * Being static, this class holds no implicit reference to the activity.
         */
        private final String tag = MessageHandler.class.getSimpleName();

        /**
         * The weak reference lets the activity be collected while a delayed message such as the 15
         * s timeout is still queued. handleMessage then finds null and only logs.
         */
        private final WeakReference<HelpGuideActivity> activityRef;

        public MessageHandler(HelpGuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HelpGuideActivity practiceActivity = activityRef.get();
            if (practiceActivity != null) {
                switch (msg.what) {
                    case 0:
                        // Hides the dialog opened by requestHelpGuide, since no callback arrived
                        // within the delay.
                        practiceActivity.hideDialog();
                        //提示请求超时
                        Logger.showToast(practiceActivity, "请求超时");
                        break;
                    case 1:
                        //数据返回成功
                        Logger.debug(tag, " 获取成功... ");
                        // This cast holds because onResponse sets code 1 only with a
                        // HelpGuideJsonData payload.
                        HelpGuideJsonData helpGuideJsonData = (HelpGuideJsonData) msg.obj;
                        if (helpGuideJsonData != null) {
                            Logger.debug(tag, " 获取成功开始添加数据... ");
                            //刷新列表数据
                            practiceActivity.addHelpGuideData(helpGuideJsonData);
                        } else {
                            Logger.debug(tag, " 获取成功接收数据为空... ");
                        }
                        break;
                    case 2:
                        //提示服务器返回数据异常
                        Logger.showToast(practiceActivity, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            } else {
                Logger.debug(tag, " HelpGuideActivity-->activity is null... ");
            }
            super.handleMessage(msg);
        }
    }

}
