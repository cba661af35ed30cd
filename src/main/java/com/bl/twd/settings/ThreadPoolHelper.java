/*
 * Provides one shared thread pool, created on the first getInstance call through the holder class.
 * It keeps twice the core count of threads and queues up to 1000 tasks. Only once the queue is
 * full does it add threads, up to fifty times the cores, and it rejects any further tasks with an
 * exception.
 */
package com.bl.twd.settings;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolHelper extends ThreadPoolExecutor {

    public static ThreadPoolHelper getInstance(){
        return InstanceHolder.instance;
    }

    private ThreadPoolHelper() {
        super(Runtime.getRuntime().availableProcessors() * 2,
                Runtime.getRuntime().availableProcessors() * 50,
                60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(1000),
                new AbortPolicy());
    }

    private static class InstanceHolder {
        private static final ThreadPoolHelper instance = new ThreadPoolHelper();
    }
}
