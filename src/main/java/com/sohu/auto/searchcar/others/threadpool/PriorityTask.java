package com.sohu.auto.searchcar.others.threadpool;

/**
 * A task queued by priority only, which reports no run state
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
