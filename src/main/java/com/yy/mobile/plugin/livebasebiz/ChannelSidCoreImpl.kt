package com.yy.mobile.plugin.livebasebiz

import com.yy.minlib.statistics.chndo.IChannelSidCore
import com.garvato.core.ICoreManagerBase

class ChannelSidCoreImpl : IChannelSidCore {

    /**
     * Both ids fall back to 0 when there is no current channel info.
     */
    override fun getSid(): Long {
        return ICoreManagerBase.getChannelLinkCore().currentChannelInfo?.topSid ?: 0L
    }

    override fun getSsid(): Long {
        return ICoreManagerBase.getChannelLinkCore().currentChannelInfo?.subSid ?: 0L
    }

}
