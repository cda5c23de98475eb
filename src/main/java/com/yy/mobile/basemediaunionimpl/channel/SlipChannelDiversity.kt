package com.yy.mobile.basemediaunionimpl.channel

import com.duowan.mobile.basemedia.watchlive.newslide.data.ISlipChannelDiversity

/**
 * The union flavour's slide-list source: its slide list comes through UnionSlipchannelCoreImpl, so
 * no flavour url replaces the default recommend url (off, empty url, nothing to reset).
 */
class SlipChannelDiversity : ISlipChannelDiversity {

    override fun isDiversityEnabled(): Boolean = false

    override fun getRequestUrl(): String = ""

    override fun reset() {
    }
}
