/*
 * Describes a task as a recursive tree through children, with free-form string extras in ext.
 */
package com.yy.mobile.sdkwrapper.shopping.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class TaskInfo(
    val children: List<TaskInfo>,
    val desc: String,
    val ext: Map<String, String>,
    val guide: String,
    val name: String,
    val status: Int,
    val taskId: Int,
    val type: Int
)
