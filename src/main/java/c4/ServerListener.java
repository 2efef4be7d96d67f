package c4;

/**
 * What UdpServer reports: whether it is listening, each datagram received and each heartbeat.
 */
public interface ServerListener {
    void onConnectionState(boolean connected);

    void onData(byte[] data);

    void onHeartbeat();
}
