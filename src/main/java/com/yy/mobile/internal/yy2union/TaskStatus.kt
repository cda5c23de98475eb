package com.yy.mobile.internal.yy2union

/**
 * Progress is complete out of total, e.g. 3 of 10 is 30%; guard zero total.
 */
data class TaskStatus(
    // 是否已完成
    val isFinished: Boolean,
    // 是否是后台在跑的任务
    val isRunning: Boolean,
    // 是否是已报名
    val isRegister: Boolean,
    // 后台任务进度总量
    val total: Long,
    // 后台任务完成进度
    val complete: Long
)
