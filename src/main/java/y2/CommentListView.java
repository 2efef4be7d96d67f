package y2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a post, one row each ("author: text", or "author reply other: text"). A tap or
 * a long press on a row tells the listener the row's position in the list given.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private List<CommentItem> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDatas(List<CommentItem> datas) {
        this.datas = datas == null ? new ArrayList<CommentItem>() : datas;
        notifyDataSetChanged();
    }

    public List<CommentItem> getDatas() {
        return datas;
    }

    /** Rebuilds the rows from the list (after it was changed in place). */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            addView(rowOf(i, datas.get(i)), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View rowOf(final int position, CommentItem item) {
        TextView row = new TextView(getContext());
        StringBuilder text = new StringBuilder(String.valueOf(item.getDiscuss_user()));
        if (item.getReply_user() != null && !item.getReply_user().isEmpty()) {
            text.append(" 回复 ").append(item.getReply_user());
        }
        text.append(": ").append(item.getDiscuss_content() == null ? "" : item.getDiscuss_content());
        row.setText(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                return true;
            }
        });
        return row;
    }
}
