/*
 * Priority levels for Task from -2 to 2; NORMAL equals DEFAULT, 0, which is the value a Task gets
 * without an explicit priority.
 */
package com.sohu.auto.sohuauto.modules.searchcar.threadpool;

public interface TaskPriority {
	public static final int DEFAULT = 0;
	public static final int PRIORITY_VERY_HIGH = 2;
	public static final int PRIORITY_HIGH = 1;
	public static final int PRIORITY_NORMAL = DEFAULT;
	public static final int PRIORITY_LOW = -1;
	public static final int PRIORITY_VERY_LOW = -2;
}
