package listener;

/**
 * The message centre's select-all button for the alarm list; layout names the list it is for.
 * onSelectAll (what the message centre calls) and onModeChanged are one call.
 */
public interface AlarmMessageController {

    void onModeChanged(boolean selected, String layout);

    default void onSelectAll(boolean selected, String layout) {
        onModeChanged(selected, layout);
    }
}
