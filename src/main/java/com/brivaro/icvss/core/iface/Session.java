/*
 * Base for a session whose lifecycle is tracked by a State value and which can arm a 30-second
 * timeout on the engine. startTimeoutTask replaces any pending timeout and schedules an EngineTask
 * through the engine's timer; when it fires, the engine thread calls the subclass's onTimeout.
 * cancelTimeoutTask disarms it. The engine field is protected and not assigned here, so a subclass
 * has to set it before a timeout can be armed.
 */
package com.brivaro.icvss.core.iface;

import logging.Logger;

import com.brivaro.icvss.core.impl.EngineTask;
import com.brivaro.icvss.core.impl.ICVSSEngineImpl;

import java.util.TimerTask;

public abstract class Session {
    protected ICVSSEngineImpl engine;

    /**
     * The setters below cover OK, RUNNING, TRYING and TRYOK; STOPPED and CLOSED are reached only
     * by writing the protected state field directly.
     */
    public enum State {
        PREPARE, TRYING,TRYOK, OK, RUNNING, STOPPED, CLOSED,
    }

    protected State state = State.PREPARE;
    protected String name = null;

    public Session() {

    }

    public State getState() { return state; }

    public void setOk() { this.state = State.OK; }

    public void setRunning() { Logger.debug("Session" ,"onRunning"); this.state = State.RUNNING; }

    public void setTrying() { this.state = State.TRYING; }

    public void setTryOk() { this.state = State.TRYOK; }

    public boolean isPrepare() { return this.state == State.PREPARE; }

    public boolean isTrying() { return this.state == State.TRYING; }

    public boolean isStoppedOrClosed() {
        return this.state == State.STOPPED || this.state == State.CLOSED;
    }

    public boolean isClosed() { return state == State.CLOSED; }

    public String getName() { return this.name; }

    public abstract void onTimeout();

    /**
     * Handle returned by engine.schedule; it stays non-null after firing until cancelTimeoutTask
     * clears it.
     */
    private TimerTask timeoutTask;

    public void startTimeoutTask() {
        // A previous timeout is cancelled first, so at most one is pending per session.
        if (null != timeoutTask) {
            Logger.debug("Session" ," Session timertask INITED ");
            cancelTimeoutTask();
        }

        if (engine == null) {
            Logger.error("Session" ," startTimeoutTask, engine is null");
        } else {
            // After 30000 ms the timer thread only posts this task to the engine's queue, so
            // onTimeout runs on the engine thread, not the timer thread.
            timeoutTask = engine.schedule(new EngineTask() {
                @Override
                public void run() {
                    Logger.debug("Session" ," CallLogs, onTimeout begin ");
                    onTimeout();
                    Logger.debug("Session" ," CallLogs, onTimeout end");
                }

                @Override
                public String getName() {
                    return "Sessoin_TImeoutTask";
                }
            },30 * 1000);
        }
    }

    public void cancelTimeoutTask() {
        if (null != timeoutTask) {
            Logger.debug("Session" ," Session timeoutTask.cancel() end ", " ret: ", timeoutTask.cancel());
            timeoutTask = null;
        }
    }
}
