/*
 * Holds one role change for a user; generated equality compares all three fields.
 */
package tv.athena.live.channel.api.event

import com.garvato.core.channel.AdminInfo

data class RolesChangeEvent(
    /**发生该事件的用户的uid*/
    val mUid: Long,
    /**具体事件详情*/
    val mRole: AdminInfo?,
    /**true:添加角色 false:去除角色*/
    val mIsUp: Boolean
)
