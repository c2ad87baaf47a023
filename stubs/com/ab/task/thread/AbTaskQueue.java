// Replacement of AndBase's AbTaskQueue (small working replacement written from the app's callers): runs its items one after another on one worker thread.
package com.ab.task.thread;

import android.os.Handler;
import android.os.Looper;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTaskQueue {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean cancelled;

    private AbTaskQueue() {
    }

    public static AbTaskQueue newInstance() {
        return new AbTaskQueue();
    }

    /** Queues the item: its listener's get() runs on the worker, then update() on the main thread. */
    public void execute(final AbTaskItem item) {
        if (cancelled) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final AbTaskListener listener = item.getListener();
                if (cancelled || listener == null) {
                    return;
                }
                listener.get();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.update();
                    }
                });
            }
        });
    }

    /** Drops the items not started yet; with mayInterruptIfRunning the running one is interrupted. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (mayInterruptIfRunning) {
            worker.shutdownNow();
        } else {
            worker.shutdown();
        }
    }
}
