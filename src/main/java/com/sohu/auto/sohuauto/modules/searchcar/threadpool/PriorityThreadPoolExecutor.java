package com.sohu.auto.sohuauto.modules.searchcar.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按 Task 优先级出队的线程池：配合 PriorityBlockingQueue 使用，优先级数值大的任务先执行
 * (TaskPriority.PRIORITY_VERY_HIGH 先于 PRIORITY_LOW)；不是 Task 的任务按 DEFAULT 处理。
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

        @Override
        public int compareTo(PriorityFuture<?> other) {
            return Integer.compare(other.priority, priority);
        }
    }
}
