/*
 * A process-wide singleton that wraps a PriorityThreadPoolExecutor configured with 3 core and 5
 * maximum threads, a 30-second keep-alive and a PriorityBlockingQueue. Callers get it through
 * getInstance and hand Task objects to addTask.
 */
package com.sohu.auto.searchcar.others.threadpool;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {

    private static ThreadPool instance;

    private PriorityThreadPoolExecutor mExecutor;

    private final int CORE_SIZE = 3;

    private final int MAX_SIZE = 5;

    /**
     * Interpreted as milliseconds by the constructor, so this is 30 seconds.
     */
    private final long KEEP_ALIVE_TIME = 30 * 1000;

    /**
     * For a PriorityBlockingQueue this is only the initial capacity; the queue itself grows
     * without bound.
     */
    private final int WORK_QUEUE_SIZE = 5;

    private ThreadPool() {
        mExecutor = new PriorityThreadPoolExecutor(
                CORE_SIZE,
                MAX_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(WORK_QUEUE_SIZE));
    }

    public static ThreadPool getInstance() {
        // The lock covers both the null check and the creation, so concurrent first calls build
        // only one pool.
        synchronized (ThreadPool.class) {
            if (instance == null) {
                instance = new ThreadPool();
            }
        }
        return instance;
    }

    public void addTask(Task task) {
        // The Future returned by submit is discarded, so callers cannot wait on or cancel the task
        // through this method.
        mExecutor.submit(task);
    }
}
