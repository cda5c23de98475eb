package com.yy.mobile.internal.yy2union

/**
 * backBtnScheme and uiExtra default to empty strings when not supplied.
 */
data class TaskInfo(
    // 任务ID
    val taskActId: String,
    // 任务点击ID
    val actionId: String,
    // 是否是有效任务
    val isValid: Boolean,
    // 是否已完成
    val isDone: Boolean,
    // 是否是点击任务
    val isClickAction: Boolean,
    // 是否是访问任务
    val isVisitAction: Boolean,
    // 任务后退按钮scheme
    val backBtnScheme: String = "",
    // 任务扩展信息
    val uiExtra: String = ""
)
