/*
 * Abstract pool job holding an int priority, TaskPriority.DEFAULT unless set; subclasses put the
 * work in run and report outcomes through handleState.
 */
package com.sohu.auto.sohuauto.modules.searchcar.threadpool;

import java.util.Comparator;

public abstract class Task implements Runnable, Comparator<Task> {
	protected int priority;

	public Task() {
		setPriority(TaskPriority.DEFAULT);
	}

	public Task(int priority) {
		setPriority(priority);
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public int compare(Task lhs, Task rhs) {
		// Orders by raw priority, lowest first: priorities 2 and -1 give 3, placing the first
		// after the second.
		return lhs.getPriority() - rhs.getPriority();
	}

	protected abstract void handleState(int state);

	@Override
	public abstract void run();
}
