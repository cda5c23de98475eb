/*
 * Reports the current channel's top and sub channel IDs from the channel link core, returning 0
 * for both when there is no current channel info.
 */
package com.yy.mobile.plugin.livebasebiz

import com.yy.minlib.statistics.chndo.IChannelSidCore
import com.garvato.core.ICoreManagerBase

class ChannelSidCoreImpl : IChannelSidCore {

    override val sid: Long
        get() = ICoreManagerBase.getChannelLinkCore().currentChannelInfo?.topSid ?: 0L

    override val ssid: Long
        get() = ICoreManagerBase.getChannelLinkCore().currentChannelInfo?.subSid ?: 0L

}
