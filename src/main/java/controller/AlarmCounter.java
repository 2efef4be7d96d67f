package controller;

/**
 * Told how many records are selected in a message list (type: 0/1 alarms, 2 lock messages).
 * updateCount and onCountChanged are other names for onSelectCountChanged.
 */
public interface AlarmCounter {

    void onSelectCountChanged(int count, int type);

    default void onCountChanged(int count, int type) {
        onSelectCountChanged(count, type);
    }

    default void updateCount(int count, int type) {
        onSelectCountChanged(count, type);
    }
}
