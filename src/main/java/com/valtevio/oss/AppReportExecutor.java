/*
 * Holds one process-wide thread pool for report tasks. getInstance lazily builds the singleton,
 * whose constructor calls init to create the pool once behind INIT_FLAG; logExecutor() returns the
 * pool, building it if it is still null. The pool keeps 2 core threads, grows toward 6 only when
 * its queue is full, and drops tasks beyond that.
 */
package com.valtevio.oss;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppReportExecutor {

    private static final AtomicBoolean INIT_FLAG = new AtomicBoolean();
    private static volatile AppReportExecutor mInstance;

    private static volatile ThreadPoolExecutor logExecutor;

    /**
     * One static queue backs every pool built by getLogThreadPool, and its capacity of 50 bounds
     * how many tasks can wait.
     */
    private static final ArrayBlockingQueue<Runnable> logQueue = new ArrayBlockingQueue<>(50);

    private AppReportExecutor() {
        if (!INIT_FLAG.get()) {
            init();
        }
    }

    public static void init() {
        if (!INIT_FLAG.get()) {
            logExecutor = getLogThreadPool();

            INIT_FLAG.set(true);
        }
    }


    public static AppReportExecutor getInstance() {
        if (mInstance == null) {
            synchronized (AppReportExecutor.class) {
                // Rechecked inside the lock so that two threads passing the first check together
                // still create only one instance.
                if (mInstance == null) {
                    mInstance = new AppReportExecutor();
                }
            }
        }
        return mInstance;
    }

    public ExecutorService logExecutor() {
        if (logExecutor == null) {
            logExecutor = getLogThreadPool();
        }
        return logExecutor;
    }

    private static ThreadPoolExecutor getLogThreadPool() {
        // Example: with 6 threads busy and 50 tasks queued, a 57th submission goes to
        // rejectHandler and is lost; threads above the 2 core ones exit after 20 idle seconds.
        return new ThreadPoolExecutor(2, 6, 20, TimeUnit.SECONDS, logQueue,
                new AppReportThreadFactory(Thread.NORM_PRIORITY, "appReportF-"), rejectHandler());
    }

    private static RejectedExecutionHandler rejectHandler() {
        return new RejectedExecutionHandler() {

            /**
             * Called when a task cannot be scheduled; the task is dropped silently.
             *
             * @param r        the runnable task requested to be executed
             * @param executor the executor attempting to execute this task
             */
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };
    }
}
