package q3;

/**
 * Told what happens on a device's local socket: flag 0 connected, 200 a message (msg, one line of
 * text), -1 the connection failed or was lost.
 */
public interface SocketListener {

    void onMessage(int flag, String msg);
}
