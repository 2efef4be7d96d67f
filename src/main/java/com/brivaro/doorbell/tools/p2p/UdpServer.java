/*
 * Runs a UDP listener on its own thread and reports events to a ServerListener. run binds the port
 * and receives datagrams into one reused 1024-byte buffer, handing each to the listener. A Timer
 * sends a heartbeat command every second to the sender of the last received datagram.
 * setRunning(true) must be called before run, or the receive loop exits at once.
 */
package com.brivaro.doorbell.tools.p2p;

import logging.Logger;

import android.util.Log;

import c4.ByteUtil;
import c4.ServerListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

public class UdpServer implements Runnable {
    /**
     * The socket is static, so every instance shares it, and a later run replaces it for all of
     * them.
     */
    private static DatagramSocket socket;
    private int port;
    private ServerListener listener;
    private boolean running;
    private boolean active;   //当前是否在线
    private DatagramPacket receivePacket; //接收数据包
    private DatagramPacket sendPacket; //发送数据包
    private Timer timer;      //心跳定时器
    private TimerTask heartbeatTask; //心跳定时器任务
    private byte[] receiveBuffer;

    public UdpServer(int port, ServerListener listener) {
        this.port = port;
        this.listener = listener;
        this.receiveBuffer = new byte[1024];
    }

    private void setSocketTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    // Layout: command byte, two-byte payload length, zero padding, then the four code bytes
    private byte[] buildPacket(int command, int length, int code) {
        byte[] bytes = new byte[length];
        bytes[0] = (byte) command;
        // Bytes 1 and 2 hold length minus 3, high byte first. For the 135-byte command that is 132
        // (0x0084), giving 0x00 and 0x84.
        bytes[1] = (byte) ((length - 3 & 0xFF00) >> 8);
        bytes[2] = (byte) ((length - 3) & 0xFF);
        for (int i = 3; i < length - 3 - 5; i++) {
            bytes[i] = 0x00;
        }
        byte[] code_b = ByteUtil.intToBytes(code);
        // For a 135-byte packet the code goes into indices 128 to 131. Indices 132 to 134 stay
        // zero from array allocation.
        bytes[length - 3 - 4] = code_b[0];
        bytes[length - 3 - 3] = code_b[1];
        bytes[length - 3 - 2] = code_b[2];
        bytes[length - 3 - 1] = code_b[3];
        return bytes;
    }

    @Override
    public void run() {
        try {
            socket = new DatagramSocket(port);
            Log.i("udp_server", "UDP服务器已经启动:" + port);
            // The 5-second timeout makes receive throw, so the loop can recheck running. Each
            // timeout also reports a lost connection to the listener.
            setSocketTimeout(5 * 1000);
            listener.onConnectionState(true);//连接成功
        } catch (Exception e) {
            Log.i("udp_server", "UDP服务器启动异常");
            e.printStackTrace();
            listener.onConnectionState(false);
            return;
        }
        // The same buffer is passed whole to onData, 1024 bytes whatever the datagram's length.
        // The next receive overwrites it, so the listener must copy any data it keeps.
        receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        startHeartbeat();//启动心跳
        while (running) {
            try {
                socket.receive(receivePacket);
                // The first datagram enables send. Replies go to this packet's address and port.
                active = true;
                listener.onData(receiveBuffer);
            } catch (IOException e) {
                listener.onConnectionState(false);
                e.printStackTrace();
            }
        }
        socket.close();
        Log.i("udp_server", "UDP监听关闭");
        active = false;
        timer.cancel();//停止一切活动
        if (running)
            listener.onConnectionState(false);
    }

    private void startHeartbeat() {
        timer = new Timer();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                if (running) {
                    listener.onHeartbeat();
                    sendCommand(2);  //发送心跳包
                }
            }
        };
        // The first heartbeat runs with no delay and then every 1000 ms. Beats sent before any
        // datagram arrives are dropped by send.
        timer.schedule(heartbeatTask, 0, 1 * 1000);
    }

    public void send(byte[] data) {
        // Does nothing until a datagram has been received and the peer address is known.
        if (receivePacket != null && active) {
            try {
                sendPacket = new DatagramPacket(data, data.length, receivePacket.getAddress(),
                        receivePacket.getPort());
                socket.send(sendPacket);
            } catch (Exception e) {
                Logger.error("udp_server_send_error", e.getMessage());
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void sendCommand(int code) {
        int command = 0x7f;
        // 7 + 128 gives a 135-byte frame.
        int size = 7 + 128;
        send(buildPacket(command, size, code));
    }
}
