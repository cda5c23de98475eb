/*
 * isJumpDiversityEnabled returns true on every call.
 */
package com.yy.mobile.livebasemedia

import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity

class ChannelJumpDiversity : IChannelJumpDiversity  {

    override fun isJumpDiversityEnabled(): Boolean {
        return true
    }
}
