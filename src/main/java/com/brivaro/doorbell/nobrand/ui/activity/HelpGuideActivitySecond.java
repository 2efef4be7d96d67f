/*
 * Shows the questions of one help-center category, passed in through the launching Intent.
 * onCreate sets up the list, then reads the "classify_bundle" extra for the category title and its
 * serialized question list. From these it builds the rows and attaches HelpGuideAdapter in mode 2,
 * then configures the navbar. No network request is made; every row comes from the Intent.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import logging.Logger;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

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

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 帮助中心分类问题列表页面
 */
public class HelpGuideActivitySecond extends BaseActivity {
    /**
     * 日志TAG
     */
    private final String tag = HelpGuideActivitySecond.class.getSimpleName();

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
     * adapter
     */
    private HelpGuideAdapter adapter = null;

    /**
     * 用户名
     */
    private String userName = null;

    /**
     * 帮助中心问题分类bundle
     */
    private Bundle classifyBundle = null;

    /**
     * 帮助中心问题分类标题
     */
    private String classifyTitle = null;

    /**
     * 帮助中心问题分类详情列表
     */
    private List<HelpGuideJsonData.ClassificationBean.QuestionBean> questions = new ArrayList<>();

    /**
     * 帮助中心列表分组数据集合
     */
    private List<GuideItem> items = new ArrayList<>();

    /**
     * 列表项
     */
    private GuideItem currentItem = null;

    /**
     * initView must precede getIntentData, because getIntentData may build rows and attach the
     * adapter straight away, and the RecyclerView's layout manager is set in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_guide_activity_layout);
        ButterKnife.bind(this);
        //初始化View
        initView();
        //获取Intent参数
        getIntentData();
        //初始化导航条
        initNavbar();
    }

    /**
     * 初始化导航条
     */
    private void initNavbar() {
        boolean openCircle = DoorBellService.getInstance().isCircleFriendsSupported();
        //返回键 监听
        navbarParent.getNavbarLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dropdown area stays visible while its text is hidden.
        navbarParent.setTitleBarDownTextParentVisible(true);
        //隐藏标题栏文本
        navbarParent.getTvTitleBarDwonText().setVisibility(View.GONE);
        if (openCircle) {
            // 这一步必须要做,否则不会显示.
            Drawable left = getResources().getDrawable(R.drawable.staff_service);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            navbarParent.getTvNavbarRightText().setCompoundDrawablePadding(15);
            navbarParent.getTvNavbarRightText().setCompoundDrawables(left, null, null, null);
            navbarParent.getTvNavbarRightText().setText(R.string.customer_service_center_hint);
            navbarParent.getTvNavbarRightText().setTextColor(getResources().getColor(R.color.textTitleColor));

            //右侧按钮点击监听
            navbarParent.getNavbarRightBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (StringUtils.isBlank(userName)) {
                        userName = "默认用户9527";
                    }
                }
            });
        }

        //隐藏右上角文本
        navbarParent.getTvNavbarRightText().setVisibility(View.GONE);
    }

    /**
     * 功能描述: 获取Intent参数
     */
    private void getIntentData() {
        // The user name comes from DoorBellService, not from the Intent.
        userName = DoorBellService.getInstance().getUserName();
        if (StringUtils.isNotBlank(userName)) {
            Logger.debug(tag, " userName: ", userName);
        } else {
            Logger.debug(tag, " userName is null... ");
        }

        // Without this bundle no rows are built and no adapter is attached, so the list stays
        // empty.
        classifyBundle = getIntent().getBundleExtra("classify_bundle");
        if (classifyBundle != null) {
            //帮助中心问题分类标题
            classifyTitle = classifyBundle.getString("classify_title");
            //帮助中心问题分类详情列表
            if (questions != null) {
                questions.clear();
            }
            //解析数据
            questions = (List<HelpGuideJsonData.ClassificationBean.QuestionBean>) classifyBundle.getSerializable("classify_item_bean");
            // An empty or missing question list skips row building, so even a non-blank title then
            // shows no row.
            if (questions != null && questions.size() > 0) {
                //获取问题分类对应项
                buildClassifyItems();
            }
        }
    }

    /**
     * 功能描述: 初始化View
     */
    private void initView() {
        //设置列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycHelpGuideParent.setLayoutManager(layoutManager);
    }

    /**
     * 功能描述: 获取问题分类对应项
     */
    public void buildClassifyItems() {
        if (items != null) {
            // items is cleared in place because refreshAdapter's adapter keeps this same list
            // instance.
            items.clear();
        }

        if (StringUtils.isNotBlank(classifyTitle)) {
            Logger.debug(tag, " classify_title: ", classifyTitle);
            //构造GuideItem数据
            currentItem = new GuideItem();
            // Example: a non-blank title with 3 questions gives 4 rows, one type 4 followed by
            // three type 5. A blank title gives only the 3 question rows.
            currentItem.setItemType(4);
            //设置标题
            currentItem.setTitle(classifyTitle);
            items.add(currentItem);
        } else {
            Logger.debug(tag, " classify_title is null... ");
        }

        //循环设置问题列表
        for (HelpGuideJsonData.ClassificationBean.QuestionBean classifyItemBean : questions) {
            //构造GuideItem数据
            currentItem = new GuideItem();
            currentItem.setItemType(5);
            //设置标题
            currentItem.setTitle(classifyItemBean.getTitle());
            //设置详情页数据字段
            currentItem.setPagePath(classifyItemBean.getPage_path());
            items.add(currentItem);
        }

        Logger.debug(tag, " --------------------------开始------------------------- ");
        for (GuideItem guideClassifyItem : items) {
            Logger.debug(tag, " guideClassifyItem: ", guideClassifyItem.toString());
        }
        Logger.debug(tag, " --------------------------结束------------------------- ");

        // items is never null, and the only caller ensures at least one question, so this branch
        // is always taken when reached from getIntentData.
        if (items != null && items.size() > 0) {
            Logger.debug(tag, " helpGuideClassifyItems: ", items.size());
            //刷新适配器
            refreshAdapter(items);
        } else {
            Logger.debug(tag, " helpGuideClassifyItems is null... ");
        }
    }

    /**
     * 功能描述: 刷新适配器
     * @param helpGuideClassifyItems List<GuideItem>
     */
    public void refreshAdapter(List<GuideItem> helpGuideClassifyItems) {
        // The argument is used only when the adapter is first created. Later calls just notify,
        // which relies on callers passing the same items list.
        if (adapter == null) {
            Logger.debug(tag, " myAdapter is null... ");
            adapter = new HelpGuideAdapter(HelpGuideActivitySecond.this, helpGuideClassifyItems,
                    2);
            recycHelpGuideParent.setAdapter(adapter);
        } else {
            Logger.debug(tag, " myAdapter is not null... ");
            adapter.notifyDataSetChanged();
        }
    }
}
