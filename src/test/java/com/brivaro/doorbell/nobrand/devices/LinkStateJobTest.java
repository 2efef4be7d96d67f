package com.brivaro.doorbell.nobrand.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.brivaro.doorbell.nobrand.AppHarness;
import com.brivaro.doorbell.tools.p2p.UdpServer;
import com.brivaro.doorbell.ui.activity.service.DoorBellService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import c4.ServerListener;
import standin.server.StandInServer;
import standin.server.devices.DeviceHub;

/** The network state reaching the device link, and the UDP server of the direct link. */
@RunWith(RobolectricTestRunner.class)
public class LinkStateJobTest {

    @Test
    public void networkLossAndReturnReachTheLink() throws Exception {
        StandInServer server = AppHarness.startServer();
        try {
            DeviceHub hub = DeviceHub.of(server);
            HomeFlow.account(server, "7001", "judy");
            HomeFlow.loginToHome("judy");
            assertTrue(HomeFlow.waitFor(8000, () -> hub.loggedIn().contains("judy")));

            Context app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
            AppHarness.idle(200);
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = ShadowNetwork.newInstance(1);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onLost(network);
            }
            assertTrue("logged out while down", HomeFlow.waitFor(5000, () -> !hub.loggedIn().contains("judy")));
            AppHarness.idle(3500);
            assertFalse("no login while the network is down", DoorBellService.userApi.isLoggedIn());

            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(network);
            }
            assertTrue("back on line", HomeFlow.waitFor(10000, () -> hub.loggedIn().contains("judy")
                    && DoorBellService.userApi.isLoggedIn()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void udpServerReceivesAndAnswersTheSender() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        BlockingQueue<String> data = new ArrayBlockingQueue<>(16);
        BlockingQueue<Boolean> states = new ArrayBlockingQueue<>(16);
        UdpServer udp = new UdpServer(port, new ServerListener() {
            @Override
            public void onConnectionState(boolean connected) {
                states.offer(connected);
            }

            @Override
            public void onData(byte[] bytes) {
                data.offer(new String(bytes, 0, 5, StandardCharsets.US_ASCII));
            }

            @Override
            public void onHeartbeat() {
            }
        });
        udp.setRunning(true);
        new Thread(udp).start();
        try (DatagramSocket peer = new DatagramSocket()) {
            assertEquals(Boolean.TRUE, states.poll(5, TimeUnit.SECONDS));
            byte[] hello = "hello".getBytes(StandardCharsets.US_ASCII);
            peer.send(new DatagramPacket(hello, hello.length, InetAddress.getLoopbackAddress(), port));
            assertEquals("hello", data.poll(5, TimeUnit.SECONDS));
            // the heartbeat now goes back to the peer: command 0x7f, length 132, code 2
            peer.setSoTimeout(3000);
            DatagramPacket beat = new DatagramPacket(new byte[200], 200);
            peer.receive(beat);
            assertEquals(135, beat.getLength());
            assertEquals(0x7f, beat.getData()[0] & 0xff);
            assertEquals(132, beat.getData()[2] & 0xff);
            assertEquals(2, beat.getData()[131]);
        } finally {
            udp.setRunning(false);
        }
    }
}
