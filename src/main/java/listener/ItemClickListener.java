package listener;

import android.view.View;

/**
 * Taps on a row of the lock message lists. The adapters call onItemClick with the device id, the
 * kind of tap, the row and the tapped view; a screen overrides the one of these names it uses, and
 * each default hands on to the next.
 */
public interface ItemClickListener {

    default void onItemClick(String id, int type, int position, View view) {
        onItemAction(id, type, position, view);
    }

    default void onItemAction(String id, int type, int position, View view) {
        onItemMenuClick(id, type, position, view);
    }

    default void onItemMenuClick(String id, int type, int position, View view) {
        onMoreItemClick(id, type, position, view);
    }

    default void onMoreItemClick(String id, int type, int position, View view) {
        clickMoreItem(id, type, position, view);
    }

    default void clickMoreItem(String id, int type, int position, View view) {
    }
}
