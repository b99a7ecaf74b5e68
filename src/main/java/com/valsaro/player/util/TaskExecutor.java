/*
 * Lazily creates one shared pool of two threads and runs submitted Runnables on it; any tasks
 * beyond two wait in the pool's queue.
 */
package com.valsaro.player.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background tasks on a small thread pool.
 */
public class TaskExecutor {
    private static TaskExecutor sInstance;
    /**
     * This class never shuts the pool down.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public static synchronized TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    public void executeTask(Runnable task) {
        // execute returns no Future, so the caller gets no result back and no exception thrown by
        // the task.
        mExecutor.execute(task);
    }
}
