package com.yy.mobile.entlive.client.mic

import android.view.View
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.LITE

/**
 * Mic behaviour of the union flavor: mic link is offered (isMicLocked) on every flavor but LITE,
 * as UnionHotChatShieldDiversity refuses it there; the mic seats are open while the channel's mic
 * queue is not disabled, and whether the channel's mic is open is read from the channel.
 */
class UnionMicDiversity : IMicDiversity {

    override fun bindViews(micContainer: View?, headIcon: View?, shouldDisplay: Boolean) {
        val visibility = if (shouldDisplay && isMicEnabled()) View.VISIBLE else View.GONE
        micContainer?.visibility = visibility
        headIcon?.visibility = visibility
    }

    override fun isMicEnabled(): Boolean = ChannelApi.Factory.get()?.currentChannelInfo?.isDisableMic == false

    override fun isMicOn(): Boolean = ChannelApi.Factory.get()?.isOpenMic == true

    override fun isMicLocked(): Boolean = Spdt.currentFlavor !is LITE
}
