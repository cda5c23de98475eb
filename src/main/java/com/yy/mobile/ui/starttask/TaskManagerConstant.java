/*
 * Holds two integer task ID constants, with values 1 and 2.
 */
package com.yy.mobile.ui.starttask;

public class TaskManagerConstant {

    /**
     * 第一个任务ID
     */
    public static final int TASK_ID_FIRST = 1;

    /**
     * 第二个任务ID
     */
    public static final int TASK_ID_SECOND = 2;

}
