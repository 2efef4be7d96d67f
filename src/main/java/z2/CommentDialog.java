package z2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;

import presenter.CommunityPresenter;

/**
 * Options for a comment: copy its text, and, for the user's own comment, delete it (through the
 * presenter, for the post at circlePosition).
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private final CommunityPresenter presenter;
    private final CommentItem commentItem;
    private final int circlePosition;
    private TextView copyView;
    private TextView deleteView;

    public CommentDialog(Context context, CommunityPresenter presenter, CommentItem commentItem, int circlePosition) {
        super(context);
        this.presenter = presenter;
        this.commentItem = commentItem;
        this.circlePosition = circlePosition;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        copyView = option(body, "复制", pad);
        if (commentItem != null && commentItem.isDiscuss_owner()) {
            deleteView = option(body, "删除", pad);
        }
        setContentView(body);
    }

    private TextView option(LinearLayout body, String text, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        body.addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == copyView && commentItem != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", commentItem.getDiscuss_content()));
            }
        } else if (v == deleteView && presenter != null) {
            presenter.deleteComment(circlePosition, commentItem.getDiscuss_id());
        }
        dismiss();
    }
}
