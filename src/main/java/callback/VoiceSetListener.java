package callback;

/**
 * Picks on the voice call notice screens. The adapters call onPlanSelected with the row, the kind
 * of row or action and a value; a screen overrides the one of these names it uses, and each default
 * hands on to the next. The interval picker hands the chosen interval, in minutes, to
 * setAlarmInterval.
 */
public interface VoiceSetListener {

    default void onPlanSelected(int position, int type, int value) {
        onVoiceItemEvent(position, type, value);
    }

    default void onVoiceItemEvent(int position, int type, int value) {
        onWeekToggled(position, type, value);
    }

    default void onWeekToggled(int position, int type, int value) {
    }

    default void setAlarmInterval(int minutes) {
    }
}
