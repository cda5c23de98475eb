/*
 * Provides a slip-channel core that never fetches or delivers channel data.
 */
package com.yy.mobile.defaultimpl

import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore
import com.duowan.mobile.basemedia.watchlive.newslide.data.SlipNetInfo

class DefaultUnionSlipChannelCoreImpl : IUnionSlipChannelCore {
    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    override fun requestSlipChannels(fucStyle: Boolean, callback: (SlipNetInfo?, fucStyle: Boolean) -> Unit) {
    }

    /**
     * Returns false and keeps no reference to the callback.
     */
    override fun addNetInfoCallback(callback: (SlipNetInfo?) -> Unit): Boolean {
        return false
    }

}
