/*
 * Reports a channel as under cover when the official channel info core says its sid is official.
 */
package com.yy.mobile.yyapi

import com.yy.mobile.liveapi.undercover.IUnderCover
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.garvato.core.CoreFactory

class UnderCoverImpl: IUnderCover {

    override fun isUnderCover(sid: Long): Boolean {
        // Yields false when getCore returns null for IChannelOfficialInfoCore.
        return CoreFactory.getCore(IChannelOfficialInfoCore::class.java)?.isOfficialChannel(sid) ?: false
    }
}
