package com.brivaro.icvss.nio.base;

/**
 * A link to the signalling server that text messages go out on.
 */
public interface Connection {
    boolean send(String text);

    boolean isConnected();

    void close();
}
