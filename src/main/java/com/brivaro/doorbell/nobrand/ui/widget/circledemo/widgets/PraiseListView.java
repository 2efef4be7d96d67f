package com.brivaro.doorbell.nobrand.ui.widget.circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked a post, as one line of their nicknames.
 */
public class PraiseListView extends TextView {

    /** Told of taps on the list; nothing is required of it. */
    public interface OnItemClickListener {
        default void onClick(int position) {
        }
    }

    private List<FavortItem> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(0);
            }
        });
    }

    public void setDatas(List<FavortItem> datas) {
        this.datas = datas == null ? new ArrayList<FavortItem>() : datas;
        notifyDataSetChanged();
    }

    /** Shows the list again (after it was changed in place). */
    public void notifyDataSetChanged() {
        StringBuilder names = new StringBuilder();
        for (FavortItem item : datas) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(item.getNickName());
        }
        setText(names);
    }
}
