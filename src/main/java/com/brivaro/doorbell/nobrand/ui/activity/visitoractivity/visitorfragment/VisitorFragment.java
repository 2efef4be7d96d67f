/*
 * Shows a list of messages in a fragment with pull-to-refresh and load-more-on-scroll, delaying
 * each load by two seconds. onCreateView reads the "FragmentValue" argument in loadData, builds
 * the adapter chain in initRecyclerView, then attaches listeners. A Handler keyed by message code
 * drives the state: 0 starts the spinner, 1 fills the list if the argument matched and stops it, 2
 * appends one item, 3 only stops it. The list, the wrapper and the dateMatched flag are shared
 * between the fragment's callbacks and that Handler.
 */
package com.brivaro.doorbell.nobrand.ui.activity.visitoractivity.visitorfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivaro.doorbell.nobrand.R;
import com.brivaro.doorbell.nobrand.ui.activity.visitoractivity.adapter.VisitorAdapter;
import com.brivaro.doorbell.nobrand.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.brivaro.doorbell.nobrand.ui.common.wrapper.LoadMoreWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VisitorFragment extends Fragment {

    private String fragmentValue = "VisitorFragment";

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private TextView emptyView ;

    private LoadMoreWrapper loadMoreWrapper;

    /**
     * The same list object is handed to VisitorAdapter, so adding to or clearing it here changes
     * the rows shown.
     */
    private List<String> messages = new ArrayList<>();

    private String[] dates = {
            "2019-6-2",
            "2019-6-4",
            "2019-6-6",
            "2019-6-8",
            "2019-6-10",
            "2019-6-12",
    };

    /**
     * Created along with the fragment, so messages loadData sends before initRecyclerView are
     * queued; they are handled later, once loadMoreWrapper exists.
     */
    private final FragmentHandler handler = new FragmentHandler(this);

    /**
     * Appends 13 single letters, 'A' up to 'M', since start is bumped after each use.
     */
    private void fillAlphabet(){
        char start = 'A';
        for(int i = 0; i < 13; i++){
            messages.add(String.valueOf(start++));
        }
    }

    /**
     * The loop runs once, so each call appends exactly one entry beginning with "A".
     */
    private void addItem(){
        char start = 'A';
        for(int i = 0; i< 1; i++){
            messages.add(start + "-->添加");
            start++;
        }
    }

    /**
     * Inserts one entry at index 0, so a refresh puts the new entry at the top and pushes the
     * others down.
     */
    private void refreshItem(){
        char start = 'A';
        for(int i = 0; i < 1; i++){
            messages.add(0,start + "-->刷新");
            start++;
        }
    }

    private void initRecyclerView(){
        VisitorAdapter visitorAdapter = new VisitorAdapter(messages);
        loadMoreWrapper = new LoadMoreWrapper(visitorAdapter);
        // Code 1 may already be pending from loadData; removing it first and reposting leaves one
        // delayed fill, so the 13 letters are added once, not twice.
        handler.sendEmptyMessage(0);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,2000);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(loadMoreWrapper);
    }

    private void setListeners(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list update is posted two seconds later on the refresh view's own queue,
                // then the spinner is turned off if it is still showing.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshItem();
                        loadMoreWrapper.setLoadState(2);
                        if(swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 2000);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // State 1 is set while a load runs, 2 once an item is added, and 3 once the list
                // holds 40 or more entries; from 13 letters that takes 27 loads.
                loadMoreWrapper.setLoadState(1);
                if(messages.size() < 40){
                    // TimerTask runs on the timer's own thread, so it only sends code 2 and the
                    // list change happens in the Handler; cancel ends the timer after its single
                    // run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(2);
                            timer.cancel();
                        }
                    }, 2000);
                }else{
                    loadMoreWrapper.setLoadState(3);
                }
            }
        });
    }

    private void setColorScheme(){
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4DB6AC"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_content_layout, container, false);
        if(view != null){
            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            recyclerView = view.findViewById(R.id.recycler_view);
            emptyView = view.findViewById(R.id.empty_view);
            loadData(getArguments());
            initRecyclerView();
            setColorScheme();
            setListeners();
        }
        return view;
    }

    boolean dateMatched = false;

    /**
     * Takes the "FragmentValue" string from the arguments and checks whether it equals one of the
     * entries in dates. It must run after emptyView is found, since the no-match branch uses it
     * straight away.
     */
    public void loadData(Bundle bundle){
        if(bundle != null){
            // Without a bundle or its key the default value is kept, and it matches no entry in dates.
            fragmentValue = bundle.getString("FragmentValue", fragmentValue);
        }
        dateMatched = false;
        for(int i = 0; i < dates.length; i++){
            if(fragmentValue.equals(dates[i])){
                dateMatched = true;
            }
        }

        // On a match, code 0 shows the spinner and code 1 fills the list two seconds later;
        // initRecyclerView then replaces that pending code 1.
        if(dateMatched){
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessageDelayed(1,2000);
        }else{
            // With no match the list is emptied and the empty-state text shown; the later code 1
            // then skips the fill because dateMatched is false.
            messages.clear();
            handler.sendEmptyMessage(3);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("暂时还没有消息哦~");
        }
    }


    // 0: start refreshing, 1: fill list and stop refreshing, 2: append item, 3: stop refreshing
    private static class FragmentHandler extends Handler{
        /**
         * A weak reference lets the fragment be collected while messages are still queued; a
         * message arriving after that is ignored.
         */
        private WeakReference<VisitorFragment> fragmentRef;

        public FragmentHandler(VisitorFragment fragment) {
            this.fragmentRef = new WeakReference<VisitorFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VisitorFragment fragment = fragmentRef.get();
            if(fragment != null){
                switch (msg.what){
                    case 0:
                        fragment.loadMoreWrapper.setLoadState(2);
                        if(fragment.swipeRefreshLayout != null && !fragment.swipeRefreshLayout.isRefreshing()){
                            fragment.swipeRefreshLayout.setRefreshing(true);
                        }
                        break;
                    case 1:
                        // Only a matching argument fills the list and hides the empty view;
                        // otherwise code 1 just resets the load state and the spinner.
                        if(fragment.dateMatched) {
                            fragment.fillAlphabet();
                            fragment.emptyView.setVisibility(View.GONE);
                        }
                        fragment.loadMoreWrapper.setLoadState(2);
                        if(fragment.swipeRefreshLayout != null && fragment.swipeRefreshLayout.isRefreshing()){
                            fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                    case 2:
                        fragment.addItem();
                        fragment.loadMoreWrapper.setLoadState(2);
                        break;
                    case 3:
                        fragment.loadMoreWrapper.setLoadState(2);
                        if(fragment.swipeRefreshLayout != null && fragment.swipeRefreshLayout.isRefreshing()){
                            fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }


}
