package com.sohu.auto.sohuauto.threadpool;

/**
 * 旧版线程池入口: 任务交给 modules.searchcar.threadpool.ThreadPool 的同一个实例执行.
 */
public final class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void addTask(Task task) {
        com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool.getInstance().addTask(task);
    }
}
