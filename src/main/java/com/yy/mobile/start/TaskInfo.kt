/*
 * Names a task and records mutable start and end times for it.
 */
package com.yy.mobile.start

class TaskInfo(val taskName: String, var sStartTime: Long, var sEndTime: Long)
