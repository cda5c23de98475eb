package com.garvato.core.official_activity_msg

/**
 * 快速访问入口的业务对象
 *
 * @property id The unique identifier for this QuickEntryYYAtyEntity.
 * @property taskId The task id of this QuickEntryYYAtyEntity.
 * @property sendTime The send time of this QuickEntryYYAtyEntity.
 * @property msgText The message text of this QuickEntryYYAtyEntity.
 * @property link link.
 * @property shortcutOn The shortcut flag of this QuickEntryYYAtyEntity.
 */
data class QuickEntryYYAtyEntity(
        val id: Int,
        val taskId: String,
        val sendTime: Long,
        val msgText: String,
        val link: String,
        val shortcutOn: Int
)
