package com.sohu.auto.searchcar.others.threadpool;

/**
 * 只按优先级排队、不回报执行状态的任务
 */
public abstract class PriorityTask extends Task {

    public PriorityTask() {
        super();
    }

    public PriorityTask(int priority) {
        super(priority);
    }

    @Override
    protected void handleState(int state) {
    }
}
