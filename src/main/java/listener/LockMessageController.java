package listener;

/**
 * The message centre's select-all button for the lock message and lock alarm lists; type names
 * the list it is for. onSelectAll, onSelectAllChanged and onSelectAllToggled are one call: an
 * implementation overrides onSelectAllChanged or onSelectAllToggled.
 */
public interface LockMessageController {

    default void onSelectAll(boolean selected, String type) {
        onSelectAllChanged(selected, type);
    }

    default void onSelectAllChanged(boolean selected, String type) {
        onSelectAllToggled(selected, type);
    }

    default void onSelectAllToggled(boolean selected, String type) {
        onSelectAllChanged(selected, type);
    }
}
