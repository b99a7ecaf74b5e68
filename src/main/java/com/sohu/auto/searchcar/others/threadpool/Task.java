/*
 * Base class for prioritized runnables. Subclasses supply run and handleState, and priority
 * defaults to TaskPriority.DEFAULT unless a constructor argument or setPriority changes it.
 */
package com.sohu.auto.searchcar.others.threadpool;

import java.util.Comparator;

public abstract class Task implements Runnable, Comparator<Task> {

    protected int priority;

    public Task() {
        this(TaskPriority.DEFAULT);
    }

    public Task(int priority) {
        this.setPriority(priority);
    }

    protected abstract void handleState(int state);

    @Override
    public abstract void run();

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Orders tasks by ascending priority through subtraction. For example, lfs at PRIORITY_LOW
     * (-1) against rfs at PRIORITY_HIGH (1) gives -2, so the low-priority task sorts first.
     */
    @Override
    public int compare(Task lfs, Task rfs) {
        return lfs.getPriority() - rfs.getPriority();
    }
}
