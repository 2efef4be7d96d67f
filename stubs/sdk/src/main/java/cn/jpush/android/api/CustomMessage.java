package cn.jpush.android.api;

/**
 * Stand-in for JPush's custom (pass-through) message: the text and the JSON extras.
 */
public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
