/*
 * Single-threaded event loop: producers on other threads enqueue events into a bounded queue, and
 * run() takes them one at a time on this thread. dispatchMessage parses a JSON packet into an
 * EngineMessage keyed by its method field, and handleMessage routes it to the handler registered
 * for that method or to the default handler. schedule arms a java.util.Timer whose task, when it
 * fires, posts the EngineTask back onto the queue, so task bodies run on the engine thread. The
 * thread has to be started for queued events to be processed.
 */
package com.brivaro.icvss.core.impl;

import logging.Logger;

import com.brivaro.icvss.nio.base.Connection;

import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

import handler.CallEventListener;

public class ICVSSEngineImpl extends Thread {
    private CallEventListener defaultHandler;

    public enum Status {
        IDLE, WAITING, HANDLING_MSG, HANDLING_TASK, QUITING, STOPPED
    }

    private enum EventType {
        UNKNOWN, MSG, BIN, QUIT, TASK
    }

    private HashMap<String, CallEventListener> handlers;
    private BlockingQueue<Event> eventQueue;

    private Timer timer;

    private Status status;
    /**
     * Event being handled, null while waiting; read by getInfo for diagnostics.
     */
    private Event currentEvent;

    public ICVSSEngineImpl() {
        handlers = new HashMap<String, CallEventListener>();

        // Capacity 1000; producers use offer, so on a full queue the event is dropped with an
        // error log instead of blocking the caller.
        eventQueue = new LinkedBlockingQueue<Event>(1000);

        timer = new Timer();

        status = Status.IDLE;
        currentEvent = null;
    }

    private class Event {
        public EventType type;
        public Object payload;

        public Event() {
            type = EventType.UNKNOWN;
            payload = null;
        }
    }

    /**
     * Looks up the handler by method name, falls back to defaultHandler, and only logs when
     * neither exists; an exception from a handler is printed so the loop keeps going.
     */
    private void handleMessage(Event e) {
        try {
            EngineMessage emsg = (EngineMessage) e.payload;

            CallEventListener handler = handlers.get(emsg.method);
            if (handler != null) {
                handler.handleMethod(emsg);
            } else {
                if (defaultHandler != null) {
                    defaultHandler.handleMethod(emsg);
                } else {
                    Logger.warn("engine", "unknown method: ", emsg.method);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 定时器任务

    private class ScheduledTask extends java.util.TimerTask {
        private EngineTask task;
        /**
         * Volatile flag checked by run, so a cancel on another thread stops the post even if the
         * timer has already picked this task.
         */
        private volatile boolean cancelled = false;

        public ScheduledTask(EngineTask t) {
            task = t;
        }

        @Override
        public boolean cancel() {
            super.cancel();
            cancelled = true;
            return true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            postTask(task);
        }
    }

    /**
     * Returns the TimerTask so the caller can cancel it; the delay is in milliseconds, e.g. 30 *
     * 1000 fires after 30 s.
     */
    public TimerTask schedule(EngineTask task, int delayMS) {
        TimerTask tt = new ScheduledTask(task);
        timer.schedule(tt, delayMS);
        return tt;
    }

    public void postTask(EngineTask task) {
        Event e = new Event();
        e.type = EventType.TASK;
        e.payload = task;
        if (!eventQueue.offer(e)) {
            Logger.error("engine", "schedule task failed, engine's queue is full, task name: ", task.getName());
        }
    }

    public void dispatchMessage(Connection from, SocketAddress remote, String packet) {
        Event e = new Event();

        EngineMessage emsg = new EngineMessage();

        try {
            // A parse error or a missing "method" key drops the packet; params and json refer to
            // the same object.
            emsg.json = new JSONObject(packet);
            emsg.params = emsg.json;
            emsg.method = emsg.json.optString("method", null);
            if (emsg.method == null) {
                Logger.warn("engine", "warning, not found method segment");
                return;
            }
            emsg.connection = from;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        e.type = EventType.MSG;
        e.payload = emsg;

        if (!eventQueue.offer(e)) {
            Logger.error("engine", "dispatchMessage failed, engine's queue is full, method: ", emsg.method);
        }
    }

    // 对外方法

    public void registerHandler(String method, CallEventListener handler) {
        handlers.put(method, handler);
    }

    public void setDefaultHandler(CallEventListener handler) {
        defaultHandler = handler;
    }

    public String getInfo() {
        // The field is read once so the switch sees one event while the engine thread may reset it
        // to null.
        Event ce = currentEvent;

        String ret = "engine info:\n";
        ret += "status: " + status + "\n";
        ret += "event count: " + eventQueue.size() + "\n";

        if (ce == null) {
            ret += "event: none\n";
        } else {
            switch (ce.type) {
                case QUIT:
                    ret += "event: quit";
                    break;
                case MSG:
                    ret += "event: handle msg: " + ((EngineMessage) ce.payload).method;
                    break;
                case TASK:
                    ret += "event: handle task: " + ((EngineTask) ce.payload).getName();
                    break;

                default:
                    ret += "event: unknown";
                    break;
            }
        }
        return ret;
    }

    @Override
    public void run() {
        boolean quit = false;

        while (!quit) {
            Event ce = null;
            try {
                status = Status.WAITING;
                // Blocks until an event arrives; an interrupt here ends the loop just as a QUIT
                // event does.
                ce = eventQueue.take();
                currentEvent = ce;

            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

            switch (ce.type) {
                case QUIT:
                    status = Status.QUITING;
                    quit = true;
                    break;
                case MSG:
                    status = Status.HANDLING_MSG;
                    handleMessage(ce);
                    break;
                case TASK:
                    status = Status.HANDLING_TASK;
                    EngineTask task = (EngineTask) ce.payload;
                    try {
                        task.run();
                    } catch (Exception ex) {
                        // A failing task is caught here so the engine loop keeps running.
                        ex.printStackTrace();
                    }
                    break;
                default:
                    Logger.warn("engine", "[ICVSSEngineImpl] warning, unknown event: ", ce.type);
                    break;// unknown event
            }

            currentEvent = null;
        }

        status = Status.STOPPED;
        // Cancelling the timer stops scheduled tasks from posting once the loop has ended.
        timer.cancel();

        Logger.debug("engine", "engine run is exit, stop: ", quit, "\t is: ", isInterrupted());
    }

}
