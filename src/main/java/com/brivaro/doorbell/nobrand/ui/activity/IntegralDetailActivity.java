/*
 * Lists the user's points history with pull-to-refresh. initView starts a refresh at once: it
 * queues a 15-second fallback message and runs IntegralLogTask on a one-shot background executor.
 * The result comes back as an EventBus DeviceEvent with msgId 209. That event cancels the fallback
 * and, on code 0, has IntegralDetailHandler reload the list from IntegralLogDao and refresh the
 * adapter; either way the spinner is then stopped. The balance at the top comes from the remain
 * extra, not from the server.
 */
package com.brivaro.doorbell.nobrand.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import api.IntegralLogTask;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.common.adapter.IntegralLogAdapter;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.brivaro.doorbell.ui.view.RecycleViewDivider;

import dao.IntegralLogDao;

import entity.IntegralLog;

import event.DeviceEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import model.IntegralLogItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import o4.PreferenceHelper;

import f3.UserSession;

public class IntegralDetailActivity extends BaseActivity {

    private final String tag = IntegralDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_integral_count)
    TextView tvIntegralCount;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_integral_log_parent)
    RecyclerView rvIntegralLogParent;
    private String uid;
    private String token;
    private PreferenceHelper sessionHelper;
    private String username;

    private IntegralLogAdapter logAdapter;
    /**
     * Allocated lazily by loadIntegralLogs and shared with the adapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<IntegralLogItem> integralLogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.integral_detail_layout);
        ButterKnife.bind(this);
        // Registration must precede initView, which starts the request whose result arrives as a
        // DeviceEvent.
        EventBus.getDefault().register(this);
        initHelpers();
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(DeviceEvent event) {
        // 积分日志请求结果
        if (event.getMsgId() == 209) {
            // Removing what 0 cancels the 15-second fallback, since the result itself now decides
            // when the spinner stops.
            handler.removeMessages(0);
            if (event.getCode() == 0) {
                // Message 2 is queued before message 1, so the list is rebuilt before the spinner
                // is hidden.
                handler.sendEmptyMessage(2);
            }
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the queue keep late events and the pending fallback from
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    private final IntegralDetailHandler handler = new IntegralDetailHandler(this);

    /**
     * 刷新结果Handler
     */
    public static class IntegralDetailHandler extends Handler {

        /**
         * Weak, so a queued fallback message does not hold the activity for up to 15 seconds; a
         * cleared reference is only logged.
         */
        private WeakReference<IntegralDetailActivity> activityRef;

        public IntegralDetailHandler(IntegralDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IntegralDetailActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // what 2 rebuilds the list from the local database and then sets or notifies
                    // the adapter.
                    case 2:
                        activity.loadIntegralLogs();
                        activity.setRecyclerAdapter();
                        break;
                    // what 0 is the 15-second timeout and what 1 the normal completion; both stop
                    // the spinner only if it is still showing.
                    case 0:
                    case 1:
                        if (activity.swipeRefreshLayout != null && activity.swipeRefreshLayout.isRefreshing()) {
                            activity.swipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }

            } else {
                Logger.debug("IntegralDetailActivity_MyHandler", " activity is null... ");
            }
        }

    }

    private void setRecyclerAdapter() {
        Logger.debug(tag, " setRecyclerAdapter()... ");
        // The first call creates the adapter over integralLogs; later calls only notify, which
        // works because loadIntegralLogs refills that same list object.
        if (logAdapter == null) {
            Logger.debug(tag, " proInfoRecyclerAdapter is null... ");
            logAdapter = new IntegralLogAdapter(this, integralLogs);
            rvIntegralLogParent.setAdapter(logAdapter);
        } else {
            Logger.debug(tag, " proInfoRecyclerAdapter is not null... ");
            logAdapter.notifyDataSetChanged();
        }
    }

    private void initHelpers() {
        if (sessionHelper == null) {
            sessionHelper = new PreferenceHelper(this);
        }
        UserSession.getInstance(this).getServerAddress();
        username = getIntent().getStringExtra("username");
        uid = sessionHelper.getString("uid");
        token = sessionHelper.getString("token");

        int remain = getIntent().getIntExtra("remain", 0);

        tvIntegralCount.setText(String.valueOf(remain));

    }

    @OnClick
    public void onViewClicked(View view) {
        view.getId();
    }

    public void loadIntegralLogs() {

        // Clearing keeps the list instance the adapter already holds; assigning a new list would
        // leave the adapter showing stale rows.
        if (integralLogs != null) {
            if (integralLogs.size() > 0) {
                integralLogs.clear();
            }
        } else {
            integralLogs = new ArrayList<>();
        }
        List<IntegralLog> localIntegralLogs = IntegralLogDao.getInstance()
                .findLogsByUsername(username);
        if (localIntegralLogs != null && localIntegralLogs.size() > 0) {
            for (int i = 0; i < localIntegralLogs.size(); i++) {
                IntegralLogItem logItem = new IntegralLogItem();
                logItem.setItemType(1);
                logItem.setContent(localIntegralLogs.get(i).getContent());
                logItem.setTime(localIntegralLogs.get(i).getTime());
                logItem.setScore(localIntegralLogs.get(i).getScore());
                logItem.setYear(localIntegralLogs.get(i).getYear());
                integralLogs.add(logItem);
            }
        } else {
            Logger.debug(tag, " 还未获取或获取的积分日志数据为空... ");
        }
        // A type 2 item is appended after the database rows on every load, even when the database
        // returned none, so the list always has at least one entry.
        IntegralLogItem logItem = new IntegralLogItem();

        logItem.setItemType(2);
        logItem.setContent("每日登陆");
        logItem.setTime(System.currentTimeMillis());
        logItem.setScore("+10");
        logItem.setYear("2019");
        integralLogs.add(logItem);
    }

    public void initView() {
        //设置RecyclerView 管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvIntegralLogParent.setLayoutManager(layoutManager);
        //设置RecyclerView 分割线
        rvIntegralLogParent.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 3, getResources().getColor(R.color.settings_view_bg)));

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull passes false because the layout is already showing its spinner.
                startRequestLogData(false);
            }
        });

        //刚进入时自动刷新
        startRequestLogData(true);

    }

    public void startRequestLogData(boolean isAutoRefresh) {
        Logger.debugValue(tag, " startRequestLogData() start... isAutoRefresh: ", isAutoRefresh);
        // Only the automatic first load turns the spinner on itself; a pull gesture has already
        // done so.
        if (isAutoRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // If no 209 event arrives within 15 * 1000 = 15000 ms, what 0 stops the spinner anyway.
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
        //start get history log data...
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.info(tag, " 开始获取积分日志数据... ");
                IntegralLogTask phlTask = new IntegralLogTask(IntegralDetailActivity.this,
                        username, UserSession.getInstance(IntegralDetailActivity.this).getServerAddress(), uid, token);
                phlTask.execute();
            }
        });
        executor.shutdown();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs the base setup first, then sets this screen's title and navbar colour.
        getTitleText().setText(getString(R.string.mine_integral));
        getNavbarView().setBackgroundColor(getResources().getColor(R.color.settings_view_bg));
    }
}
