package com.brivaro.doorbell.ui.widget.imageloader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker threads that load pictures in the background: one shared pool whose waiting loads run
 * first in, first out or, for LIFO, newest first (the pictures just scrolled to). cancelAll drops
 * the loads still waiting.
 */
public class ImageLoaderThreadPool {

    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoaderThreadPool instance;

    private final ThreadPoolExecutor executor;

    private ImageLoaderThreadPool(int threadCount, final Type type) {
        BlockingQueue<Runnable> queue = type == Type.LIFO ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                return offerFirst(task);
            }
        } : new LinkedBlockingDeque<Runnable>();
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS, queue);
        executor.allowCoreThreadTimeOut(true);
    }

    /** The shared pool, made with the thread count and order of the first call. */
    public static synchronized ImageLoaderThreadPool getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoaderThreadPool(threadCount, type);
        }
        return instance;
    }

    /** Drops the loads that have not started. */
    public void cancelAll() {
        executor.getQueue().clear();
    }
}
