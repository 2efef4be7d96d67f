package callback;

import common.EditModeListener;
import controller.AlarmCounter;
import listener.AlarmMessageController;
import listener.LockMessageController;
import listener.SelectCountListener;
import listener.SelectionListener;

/**
 * Links the message centre page with the message lists it shows (alarms, lock messages, lock
 * alarms): each side registers its listener here and the other side looks it up.
 */
public class DeviceManager {

    /** Edit mode listener of the list that registered last. */
    private static EditModeListener editModeListener;
    /** Edit mode listener of the alarm / lock message list. */
    private static EditModeListener messageEditListener;
    /** Edit mode listener of the lock alarm list. */
    private static EditModeListener lockAlarmEditListener;
    private static AlarmMessageController alarmMessageController;
    private static LockMessageController lockMessageController;
    private static SelectionListener selectionListener;
    private static AlarmCounter alarmCounter;

    private DeviceManager() {
    }

    // ---- edit mode ----

    public static void setEditModeListener(EditModeListener listener) {
        editModeListener = listener;
        messageEditListener = listener;
    }

    public static void registerEditListener(EditModeListener listener) {
        editModeListener = listener;
        lockAlarmEditListener = listener;
    }

    public static EditModeListener getEditModeListener() {
        return editModeListener;
    }

    public static EditModeListener getAlarmEditListener() {
        return messageEditListener;
    }

    public static EditModeListener getLockMsgEditListener() {
        return messageEditListener;
    }

    public static EditModeListener getLockAlarmEditListener() {
        return lockAlarmEditListener;
    }

    // ---- select all ----

    public static void setModeListener(AlarmMessageController controller) {
        alarmMessageController = controller;
    }

    public static AlarmMessageController getAlarmMessageController() {
        return alarmMessageController;
    }

    public static void setSelectAllListener(LockMessageController controller) {
        lockMessageController = controller;
    }

    public static void registerSelectAllListener(LockMessageController controller) {
        setSelectAllListener(controller);
    }

    public static LockMessageController getLockMessageController() {
        return lockMessageController;
    }

    // ---- selection and unread counts ----

    public static void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public static void setPositionListener(SelectionListener listener) {
        setSelectionListener(listener);
    }

    public static void registerSelectionListener(SelectionListener listener) {
        setSelectionListener(listener);
    }

    /** The list's listener that takes the unread counts the message centre loads. */
    public static SelectionListener getUnreadCountListener() {
        return selectionListener;
    }

    /** The message centre's listener for the number of selected records. */
    public static void setSelectCountListener(final SelectCountListener listener) {
        alarmCounter = listener == null ? null : new AlarmCounter() {
            public void onSelectCountChanged(int count, int type) {
                listener.onSelectCountChanged(count, type);
            }

            public void onCountChanged(int count, int type) {
                listener.onSelectCountChanged(count, type);
            }

            public void updateCount(int count, int type) {
                listener.onSelectCountChanged(count, type);
            }
        };
    }

    public static AlarmCounter getAlarmCounter() {
        return alarmCounter;
    }
}
