package com.brivaro.iot.core;

/**
 * What the link core tells the call layer: the relay and stun addresses the server hands out at
 * login, and the loss of the server connection.
 */
public interface ICallListener {
    void onCallAddress(String addr, int tcpPort, String udpIp, int udpPort, String stunIp, int stunPort);

    void onDisconnect();
}
