package dialog;

import android.content.Context;

import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;

import presenter.CommunityPresenter;
import z2.CommentDialog;

/**
 * The comment options (copy, delete one's own) of the post detail screen: the same dialog as
 * {@link CommentDialog}.
 */
public class CommentOptionsDialog extends CommentDialog {

    public CommentOptionsDialog(Context context, CommunityPresenter presenter, CommentItem commentItem, int circlePosition) {
        super(context, presenter, commentItem, circlePosition);
    }
}
