package callback;

/**
 * Receives the time chosen in the time picker ("HHmm").
 */
public interface TimePickCallback {

    default void onTimeSelected(String time) {
    }
}
