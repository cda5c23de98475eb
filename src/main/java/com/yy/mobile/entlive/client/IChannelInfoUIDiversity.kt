/*
 * Flavor-dependent hook for hiding the channel info view, which may be null.
 */
package com.yy.mobile.entlive.client

import android.view.View
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IChannelInfoUIDiversity {
    fun hideChannelInfo(channelInfoView : View? /* Nullable */)
}
