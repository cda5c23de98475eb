/*
 * Adds cross-room audio and video forwarding targets to the base parameters, printed before the
 * base fields.
 */
package tv.athena.live.api.stream.param

import tv.athena.live.api.entity.ChannelNum

class ForwardStreamParam : AbsStreamParam() {
    // 跨房间音视频转发设置
    var channelNum: List<ChannelNum>? = null

    override fun toString(): String {
        return "ForwardStreamParam(channelNum=$channelNum) ${super.toString()}"
    }
}
