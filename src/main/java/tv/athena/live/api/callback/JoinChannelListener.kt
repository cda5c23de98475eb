/*
 * Callback interface for joining a channel; every method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package tv.athena.live.api.callback

import tv.athena.live.streambase.model.Channel

/**
 * 加入频道回调
 */
interface JoinChannelListener {

    /**
     * 加入频道前调用
     */
    fun willJoin(channel: Channel) {}

    /**
     * 加入频道成功
     */
    fun onJoinSuccess(channel: Channel) {}

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    fun onJoinFailed(statusCode: Int, message: String) {}

    fun onLeave() {}
}
