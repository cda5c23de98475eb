package com.yy.mobile.entlive.client.mic

import android.view.View
import com.duowan.mobile.basemedia.api.channel.ChannelApi

/**
 * Mic behaviour of the union flavor: this flavor offers no mic seat of its own, so the mic
 * controls stay hidden and the lian-mai gates (isMicLocked) stay closed; whether the channel's
 * mic is open is read from the channel.
 */
class UnionMicDiversity : IMicDiversity {

    override fun bindViews(micContainer: View?, headIcon: View?, shouldDisplay: Boolean) {
        val visibility = if (shouldDisplay && isMicEnabled()) View.VISIBLE else View.GONE
        micContainer?.visibility = visibility
        headIcon?.visibility = visibility
    }

    override fun isMicEnabled(): Boolean = false

    override fun isMicOn(): Boolean = ChannelApi.Factory.get()?.isOpenMic == true

    override fun isMicLocked(): Boolean = false
}
