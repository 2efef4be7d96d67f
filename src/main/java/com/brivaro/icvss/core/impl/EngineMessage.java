package com.brivaro.icvss.core.impl;

import com.brivaro.icvss.nio.base.Connection;

import org.json.JSONObject;

/**
 * One JSON message received from the signalling socket. method is its "method" field, json the
 * whole message and params the object the handlers read their fields from (the message itself:
 * the socket sends its fields flat).
 */
public class EngineMessage {
    public String method;
    public JSONObject json;
    public JSONObject params;
    public Connection connection;
}
