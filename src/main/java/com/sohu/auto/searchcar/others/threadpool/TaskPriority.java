/*
 * Integer priority levels one apart around zero, from VERY_LOW at -2 to VERY_HIGH at 2, with
 * NORMAL equal to DEFAULT.
 */
package com.sohu.auto.searchcar.others.threadpool;

public interface TaskPriority {

    int DEFAULT = 0;
    int PRIORITY_NORMAL = DEFAULT;

    int PRIORITY_LOW = PRIORITY_NORMAL - 1;
    int PRIORITY_HIGH = PRIORITY_NORMAL + 1;

    int PRIORITY_VERY_LOW = PRIORITY_NORMAL - 2;
    int PRIORITY_VERY_HIGH = PRIORITY_NORMAL + 2;
}
