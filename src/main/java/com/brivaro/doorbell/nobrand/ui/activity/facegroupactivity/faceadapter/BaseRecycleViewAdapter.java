/*
 * Abstract RecyclerView adapter base, typed by item and view holder, that holds a private list
 * initialised empty.
 */
package com.brivaro.doorbell.nobrand.ui.activity.facegroupactivity.faceadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{
    private List<T> mData = new ArrayList<>();

}
