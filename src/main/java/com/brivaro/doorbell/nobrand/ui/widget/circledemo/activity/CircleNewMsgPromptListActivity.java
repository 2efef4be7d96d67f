package com.brivaro.doorbell.nobrand.ui.widget.circledemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivaro.doorbell.entity.CommunityDynamicDetail;
import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.ui.activity.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import f3.HttpClient;
import logging.Logger;
import t1.UrlBuilder;

/**
 * The user's new community messages: who commented on or liked which of the user's posts. A
 * message opens its post in CircleNewMsgPromptDetailsActivity. Loading the list marks the
 * messages seen on the server.
 */
public class CircleNewMsgPromptListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "CircleNewMsgPromptList";

    private final List<CommunityDynamicDetail> messages = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_circle_newmsgprompt_list);
        ListView listView = findViewById(R.id.lv_newMsgPrompt);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadMessages();
    }

    @Override
    public void initViews() {
        super.initViews();
        getNavbar().setNavbarBackGround(R.color.titlebar_bg_color);
        setTitleText(getString(R.string.community_new_message));
    }

    private void loadMessages() {
        final String url = UrlBuilder.buildCommunityUrl(getServerIpNew(this), getUid(this), getUserToken(this), "messages");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = HttpClient.get(url, null);
                try {
                    JSONObject json = new JSONObject(String.valueOf(answer));
                    JSONArray list = json.optJSONArray("list");
                    if (json.optInt("code", -1) != 0 || list == null) {
                        Logger.error(TAG, " refused: ", answer);
                        return;
                    }
                    final List<CommunityDynamicDetail> loaded = new Gson().fromJson(list.toString(),
                            new TypeToken<List<CommunityDynamicDetail>>() { }.getType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showMessages(loaded);
                        }
                    });
                } catch (Exception e) {
                    Logger.error(TAG, " no messages: ", e.toString());
                }
            }
        }, TAG).start();
    }

    private void showMessages(List<CommunityDynamicDetail> loaded) {
        messages.clear();
        messages.addAll(loaded);
        rows.clear();
        for (CommunityDynamicDetail message : messages) {
            rows.add("like".equals(message.getKind())
                    ? getString(R.string.community_message_like, message.getNick())
                    : getString(R.string.community_message_comment, message.getNick(), message.getContent()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CircleNewMsgPromptDetailsActivity.class);
        intent.putExtra("CommunityDynamicDetail", messages.get(position));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
