package common;

/**
 * Told when a message list enters or leaves edit mode. Callers use two names for the one call;
 * an implementation overrides one of them and the other delegates to it.
 */
public interface EditModeListener {

    /**
     * @param editMode             edit mode flag as the caller passes it
     * @param listType             which list: 1 alarms, 2 lock messages, 3 lock alarms
     * @param isSupportFaceService whether the face service header shows
     */
    default void onEditModeChanged(boolean editMode, int listType, boolean isSupportFaceService) {
        onEditModeResult(editMode, listType, isSupportFaceService);
    }

    default void onEditModeResult(boolean editMode, int listType, boolean isSupportFaceService) {
        onEditModeChanged(editMode, listType, isSupportFaceService);
    }
}
