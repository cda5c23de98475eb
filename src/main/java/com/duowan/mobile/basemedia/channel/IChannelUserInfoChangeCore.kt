/*
 * Contract for applying a user-info change event to a user-info cache keyed by user id.
 */
package com.duowan.mobile.basemedia.channel

import androidx.collection.LongSparseArray
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.sdkwrapper.valrelin.event.UserInfoChangeEventArgs
import com.garvato.core.channel.ChannelUserInfo

@FlavorDiffApi
interface IChannelUserInfoChangeCore {

    fun updateChannelUserInfo(
        eventArgs: UserInfoChangeEventArgs,
        channelUserInfoCacheMap: LongSparseArray<ChannelUserInfo>
    )
}
