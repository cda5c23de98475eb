/*
 * Shows more channels only when the IBdLiveSlideStyleCore implementation exists and reports
 * enabled.
 */
package com.yy.mobile.livebasebiz.morechannel

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore
import com.yy.mobile.livebasebiz.IMoreChannelShowCore

class UnionMoreChannelShowCoreImpl : IMoreChannelShowCore
{
    override fun isShowMoreChannel(): Boolean {
        return DartsApi.getDartsNullable(IBdLiveSlideStyleCore::class.java)?.isEnabled() == true
    }
}
