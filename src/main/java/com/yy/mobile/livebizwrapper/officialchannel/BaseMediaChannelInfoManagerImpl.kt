/*
 * Answers the base-media layer's channel-validity check: a top channel counts as valid exactly
 * when the official-channel core reports it as official.
 */
package com.yy.mobile.livebizwrapper.officialchannel

import com.duowan.mobile.basemedia.size.IBaseMediaChannelInfoManager
import com.garvato.core.CoreFactory

/**
 * IBaseMediaChannelInfoManager定义在BaseMedia
 */
class BaseMediaChannelInfoManagerImpl : IBaseMediaChannelInfoManager {
    override fun isChannelValid(topSid: Long): Boolean {
        return CoreFactory.getCore(IChannelOfficialInfoCore::class.java).isOfficialChannel(topSid)
    }
}
