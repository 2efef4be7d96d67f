package callback;

/**
 * Lets the home tabs ask their activity for something: 0 reconnect, 1 go back to the first tab.
 */
public interface FragNotifyActivityInter {

    void onStateChanged(int state);

    default void notifyActivity(int state) {
        onStateChanged(state);
    }

    default void onFragmentNotify(int state) {
        onStateChanged(state);
    }
}
