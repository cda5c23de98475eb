/*
 * Holds the shop icon, the shop URL and a mutable task list that starts empty.
 */
package com.garvato.core.profile.task

data class TaskListInfo(
        var shopIcon: String? = null,
        var shopUrl: String? = null,
        var taskList: MutableList<Any> = mutableListOf()
)
