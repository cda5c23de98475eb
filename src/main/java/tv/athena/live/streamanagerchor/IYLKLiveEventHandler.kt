/*
 * Gives the four channel join callbacks empty defaults, so an implementer must write only the two
 * role-change callbacks and overrides only the join events it needs.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler

interface IYLKLiveEventHandler : LiveEventHandler {
    override fun onJoining(channel: Channel?) {}

    override fun onJoinSuccess(channel: Channel?) {}

    override fun onJoinFailed(statusCode: Int, message: String?) {}

    override fun onLeave() {}

    fun onInteractiveRoleChanged(isInteractiveRole: Boolean, interactiveRoleUid: Long)

    fun onFreeOfficeRoleChanged(roleType: Int)
}
