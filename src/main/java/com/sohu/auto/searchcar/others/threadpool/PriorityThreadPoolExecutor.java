package com.sohu.auto.searchcar.others.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that dequeues by the Task's priority. The FutureTask submit wraps still carries the task's priority,
 * so that it can be compared inside the PriorityBlockingQueue.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                      TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFuture<>(runnable, value);
    }

    private static class PriorityFuture<T> extends FutureTask<T> implements Comparable<PriorityFuture<?>> {
        private final int priority;

        PriorityFuture(Runnable runnable, T result) {
            super(runnable, result);
            priority = runnable instanceof Task ? ((Task) runnable).getPriority() : TaskPriority.DEFAULT;
        }

        /**
         * Higher priority values dequeue first
         */
        @Override
        public int compareTo(PriorityFuture<?> other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
