package com.sohu.auto.sohuauto.threadpool;

/**
 * 线程池任务: 同 modules.searchcar.threadpool.Task, 由其继承而来.
 */
public abstract class Task extends com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task {

    public Task() {
        super();
    }

    public Task(int priority) {
        super(priority);
    }
}
