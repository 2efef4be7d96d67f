package com.brivaro.doorbell.nobrand.ui.widget.circledemo.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import presenter.CommunityPresenter;

/**
 * A list adapter over the list it is given (kept, not copied, so changes made to it in place show
 * after notifyDataSetChanged), with the presenter and the event map of the screen.
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List datas = new ArrayList();

    public List getDatas() {
        return datas;
    }

    public List getDataList() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas == null ? new ArrayList() : datas;
    }

    public void setData(List datas) {
        setDatas(datas);
    }

    public abstract void setActionListener(CommunityPresenter presenter);

    public void setCirclePresenter(CommunityPresenter presenter) {
        setActionListener(presenter);
    }

    public abstract void setEventParams(Map<String, String> eventParams);

    public void setProtocolStatusMap(Map<String, String> eventParams) {
        setEventParams(eventParams);
    }
}
