package listener;

/**
 * Takes the position the message centre works out from the unread counts (the list scrolls
 * to it); type names the list it is for. onUnreadCount, onSelected, onSelectionChanged and
 * onPositionSelected are one call: an implementation overrides one of the last three.
 */
public interface SelectionListener {

    default void onUnreadCount(int position, String type) {
        onSelected(position, type);
    }

    default void onSelected(int position, String type) {
        onSelectionChanged(position, type);
    }

    default void onSelectionChanged(int position, String type) {
        onPositionSelected(position, type);
    }

    default void onPositionSelected(int position, String type) {
        onSelected(position, type);
    }
}
