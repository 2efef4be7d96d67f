package y1;

/**
 * EventBus event for app-level results such as a payment outcome: a type code
 * (e.g. 150 order paid) and a result code (0 success, -1 failure, -2 cancelled).
 */
public class AppEvent {

    private final int type;
    private final int result;

    public AppEvent(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }
}
