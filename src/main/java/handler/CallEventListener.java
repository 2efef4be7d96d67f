package handler;

import com.brivaro.icvss.core.impl.EngineMessage;

/**
 * Handles the messages that ICVSSEngineImpl routes to it by their "method", on the engine thread.
 */
public interface CallEventListener {
    void handleMethod(EngineMessage message);
}
