/*
 * Numbers threads from 1 with an atomic counter, so concurrent pool calls never reuse a name:
 * prefix "r-" gives r-1, r-2 and so on. The threads are daemons, so they do not keep the JVM alive
 * on their own.
 */
package com.valtevio.oss;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the report pool's threads: daemon threads of the given priority, named prefix + number.
 */
public class AppReportThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);
    private final int priority;
    private final String prefix;

    public AppReportThreadFactory(int priority, String prefix) {
        this.priority = priority;
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, prefix + count.getAndIncrement());
        thread.setDaemon(true);
        thread.setPriority(priority);
        return thread;
    }
}
