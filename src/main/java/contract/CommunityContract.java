package contract;

import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentConfig;
import com.brivaro.doorbell.ui.widget.circledemo.bean.CommentItem;
import com.brivaro.doorbell.ui.widget.circledemo.bean.FavortItem;

/**
 * What the community presenter tells a screen showing posts. Screens name some callbacks
 * differently; each pair below is one callback, the default of one name calling the other, so a
 * screen implements whichever name it uses.
 */
public interface CommunityContract {

    void onCommentAdded(int circlePosition, CommentItem item);

    void onCommentDeleted(int circlePosition, String commentId);

    void onFavortAdded(int circlePosition, FavortItem item);

    /** Shows (with the config of the comment being written) or hides the comment input. */
    default void updateEditTextBodyVisible(int visibility, CommentConfig config) {
        updateEditTextBodyVisible2(visibility, config);
    }

    default void updateEditTextBodyVisible2(int visibility, CommentConfig config) {
        updateEditTextBodyVisible(visibility, config);
    }

    /** The like of the user with this nickname was taken back. */
    default void onFavortRemoved(int circlePosition, String nickName) {
        onTitleUpdated(circlePosition, nickName);
    }

    default void onTitleUpdated(int circlePosition, String nickName) {
        onFavortRemoved(circlePosition, nickName);
    }

    /** Deleting a post: result 0 deleted, 1 refused. */
    default void onDeleteResult(String shareId, int result) {
        onShareResult(shareId, result);
    }

    default void onShareResult(String shareId, int result) {
        onDeviceShareResult(shareId, result);
    }

    default void onDeviceShareResult(String shareId, int result) {
    }

    default void onShareListUpdated() {
    }

    /** The community screen of the app's first versions. */
    interface MainView extends CommunityContract {
    }
}
