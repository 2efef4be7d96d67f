package com.brivaro.icvss.core.impl;

/**
 * A unit of work that ICVSSEngineImpl runs on its own thread, in queue order with the messages.
 * The name shows up in the engine's info and in its log lines.
 */
public interface EngineTask extends Runnable {
    String getName();
}
