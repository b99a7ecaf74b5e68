/*
 * Turns every job into a comparable PriorityFuture so that a priority-ordered work queue hands out
 * higher priorities first. Jobs from submit pass through newTaskFor, and plain execute calls are
 * wrapped in execute, so both routes end as a PriorityFuture. The ordering only affects jobs that
 * wait in the queue; a job that starts a new thread at once skips it.
 */
package com.sohu.auto.sohuauto.modules.searchcar.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool dequeuing by Task priority: used with a PriorityBlockingQueue, tasks with higher priority values run first
 * (TaskPriority.PRIORITY_VERY_HIGH before PRIORITY_LOW); tasks that are not a Task count as DEFAULT.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                      TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    public void execute(Runnable command) {
        // Futures already built by newTaskFor pass through as they are, so they are not wrapped
        // twice. Any other Runnable is wrapped and takes its priority from itself.
        super.execute(command instanceof PriorityFuture ? command : new PriorityFuture<Void>(command, null));
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFuture<>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityFuture<>(callable);
    }

    private static class PriorityFuture<T> extends FutureTask<T> implements Comparable<PriorityFuture<?>> {
        private final int priority;

        PriorityFuture(Runnable runnable, T result) {
            super(runnable, result);
            priority = runnable instanceof Task ? ((Task) runnable).getPriority() : TaskPriority.DEFAULT;
        }

        PriorityFuture(Callable<T> callable) {
            super(callable);
            // A Callable carries no priority, so it always gets DEFAULT.
            priority = TaskPriority.DEFAULT;
        }

        @Override
        public int compareTo(PriorityFuture<?> other) {
            // The arguments are swapped so the higher priority compares as smaller and leaves the
            // queue first. For example, this at 10 against other at 5 gives Integer.compare(5, 10)
            // = -1. Equal priorities compare as 0, and their order is left to the queue.
            return Integer.compare(other.priority, priority);
        }
    }
}
