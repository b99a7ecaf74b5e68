package com.sohu.auto.searchcar.others.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按 Task 的优先级出队的线程池. submit 包装出的 FutureTask 仍带着任务的优先级,
 * 以便放进 PriorityBlockingQueue 后可以比较.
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
         * 优先级数值大的先出队
         */
        @Override
        public int compareTo(PriorityFuture<?> other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
