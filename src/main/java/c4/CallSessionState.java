package c4;

/**
 * Whether a call with a device is running now; the service sets it as calls start and end.
 */
public class CallSessionState {
    private static final CallSessionState INSTANCE = new CallSessionState();

    public volatile boolean inCall;

    public static CallSessionState getInstance() {
        return INSTANCE;
    }
}
