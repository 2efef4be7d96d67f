package widget;

import android.content.Context;
import android.util.AttributeSet;

import y2.CommentListView;

/**
 * The comment list of the post detail screen: the same list as {@link CommentListView} (its
 * OnItemClickListener and OnItemLongClickListener included).
 */
public class ActivityNotifier extends CommentListView {

    public ActivityNotifier(Context context) {
        super(context);
    }

    public ActivityNotifier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
