package com.brivaro.icvss.core.impl;

import com.brivaro.icvss.core.module.call.Result;
import com.brivaro.icvss.websocket.WSClient;
import com.brivaro.iot.api.IOTListener;
import com.brivaro.iot.core.IOTCoreImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import handler.CallEventListener;
import logging.Logger;
import y4.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device link: the engine thread, the signalling socket to the server, the user's login on it
 * and the call layer (IOTCoreImpl). A request carries a "seq" that the server's reply repeats; the
 * reply, a timeout or the loss of the socket answers it exactly once, on the engine thread.
 * Messages without a waiting request go to the listener.
 */
public class IcvssCore implements CallEventListener, WSClient.Listener {
    private static final String TAG = "IcvssCore";
    private static final int REQUEST_TIMEOUT_MS = 15 * 1000;

    /** The answer to one request: result is a Result code, reply null on a timeout or a lost socket. */
    public interface Reply {
        void onReply(int result, JSONObject reply);
    }

    public interface Listener {
        void onConnected();

        void onDisconnected(String reason);

        /** A message the server sent on its own (device state, ring, alarm, bind...). */
        void onServerMessage(String method, JSONObject message);
    }

    private final ICVSSEngineImpl engine;
    private final UserManager userManager = new UserManager();
    private final IOTCoreImpl callManager = new IOTCoreImpl();
    private final Listener listener;
    private final Map<Integer, Pending> pending = new HashMap<Integer, Pending>();
    private int nextSeq = 1;
    private volatile WSClient client;

    private static class Pending {
        Reply reply;
        TimerTask timeout;
    }

    public IcvssCore(Listener listener, IOTListener iotListener) {
        this.listener = listener;
        engine = new ICVSSEngineImpl();
        engine.setDaemon(true);
        engine.setDefaultHandler(this);
        callManager.openIOT(engine, userManager, iotListener, this);
        engine.registerHandler("call_v2", callManager);
        engine.start();
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public IOTCoreImpl getCallManager() {
        return callManager;
    }

    public ICVSSEngineImpl getEngine() {
        return engine;
    }

    public boolean isConnected() {
        WSClient c = client;
        return c != null && c.isConnected();
    }

    /** Opens the socket to url, dropping any earlier one. */
    public synchronized void connect(String url) {
        WSClient old = client;
        if (old != null) {
            old.close();
            lostSocket("reconnect");
        }
        WSClient c = new WSClient(url, engine, this);
        client = c;
        userManager.setWsClient(c);
        c.connect();
    }

    public synchronized void disconnect() {
        WSClient c = client;
        client = null;
        userManager.setWsClient(null);
        if (c != null) {
            c.close();
            lostSocket("closed by the app");
        }
    }

    @Override
    public void onOpen(WSClient c) {
        if (c == client) {
            listener.onConnected();
        }
    }

    @Override
    public void onClosed(WSClient c, String reason) {
        synchronized (this) {
            if (c != client) {
                return;
            }
            client = null;
            userManager.setWsClient(null);
        }
        lostSocket(reason);
        listener.onDisconnected(reason);
    }

    private void lostSocket(final String reason) {
        userManager.onLogout();
        engine.postTask(new EngineTask() {
            @Override
            public String getName() {
                return "socketLost";
            }

            @Override
            public void run() {
                callManager.onDisconnect();
                failAll(Result.NETWORK_ERROR);
            }
        });
    }

    private void failAll(int code) {
        Map<Integer, Pending> all;
        synchronized (pending) {
            all = new HashMap<Integer, Pending>(pending);
            pending.clear();
        }
        for (Pending p : all.values()) {
            if (p.timeout != null) {
                p.timeout.cancel();
            }
            p.reply.onReply(code, null);
        }
    }

    /**
     * Sends {"method": method, "seq": n, ...fields}; the reply comes to reply (may be null).
     */
    public void request(String method, JSONObject fields, Reply reply) {
        final JSONObject msg = fields == null ? new JSONObject() : fields;
        final int seq;
        Pending p = new Pending();
        p.reply = reply;
        synchronized (pending) {
            seq = nextSeq++;
            if (reply != null) {
                pending.put(seq, p);
            }
        }
        try {
            msg.put("method", method);
            msg.put("seq", seq);
        } catch (JSONException e) {
            Logger.error(TAG, "bad request ", e.getMessage());
        }
        if (reply != null) {
            p.timeout = engine.schedule(new EngineTask() {
                @Override
                public String getName() {
                    return "timeout:" + seq;
                }

                @Override
                public void run() {
                    answer(seq, Result.TIMEOUT, null);
                }
            }, REQUEST_TIMEOUT_MS);
        }
        WSClient c = client;
        if (c == null || !c.send(msg.toString())) {
            Logger.warn(TAG, "no socket for ", method);
            engine.postTask(new EngineTask() {
                @Override
                public String getName() {
                    return "notSent:" + seq;
                }

                @Override
                public void run() {
                    answer(seq, Result.NETWORK_ERROR, null);
                }
            });
        }
    }

    private void answer(int seq, int result, JSONObject reply) {
        Pending p;
        synchronized (pending) {
            p = pending.remove(seq);
        }
        if (p == null) {
            return;
        }
        if (p.timeout != null) {
            p.timeout.cancel();
        }
        p.reply.onReply(result, reply);
    }

    /** Logs in on the socket; on success the user's uid and the call relay come with the reply. */
    public void login(final String userName, String password, final Reply reply) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("user", userName);
            msg.put("password", password);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        request("login", msg, new Reply() {
            @Override
            public void onReply(int result, JSONObject json) {
                if (json != null && (result == Result.SUCCESS || result == Result.SUCCESS_CODE)) {
                    userManager.onLogin(json.optString("uid"), userName);
                    JSONObject relay = json.optJSONObject("relay");
                    if (relay != null) {
                        callManager.onCallAddress(relay.optString("tcp_ip"), relay.optInt("tcp_port"), relay.optString("udp_ip"),
                                relay.optInt("udp_port"), relay.optString("stun_ip"), relay.optInt("stun_port"));
                    }
                }
                reply.onReply(result, json);
            }
        });
    }

    public void logout() {
        if (userManager.isLoggedIn()) {
            request("logout", null, null);
        }
        userManager.onLogout();
    }

    @Override
    public void handleMethod(EngineMessage message) {
        JSONObject json = message.json;
        if (json.has("seq") && json.has("result")) {
            int seq = json.optInt("seq", -1);
            synchronized (pending) {
                if (!pending.containsKey(seq)) {
                    seq = -1;
                }
            }
            if (seq >= 0) {
                answer(seq, json.optInt("result", Result.UNKNOWN), json);
                return;
            }
        }
        listener.onServerMessage(message.method, json);
    }

    /** Closes the calls and the socket and ends the engine thread's use here. */
    public void close() {
        callManager.closeAllCall();
        disconnect();
    }
}
