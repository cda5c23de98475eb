/*
 * Pairs a task's info with its status, and the status may be null.
 */
package com.yy.mobile.internal.yy2union

data class TaskState(
    val taskInfo: TaskInfo,
    val taskStatus: TaskStatus?
)
