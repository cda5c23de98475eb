/*
 * Applies a user-info change to a cached channel user and broadcasts it. Only users with a
 * positive id that are already in the cache are touched. The cached object is edited in place, put
 * back under its id, and posted on the media RxBus as a current-channel user-info change.
 */
package com.duowan.mobile.basemedia.channel

import androidx.collection.LongSparseArray
import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UserInfoChangeEventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelUserInfo

class ChannelUserInfoChangeCoreImpl: DartsTransfer(), IChannelUserInfoChangeCore {

    override fun updateChannelUserInfo(
        eventArgs: UserInfoChangeEventArgs,
        channelUserInfoCacheMap: LongSparseArray<ChannelUserInfo>
    ) {
        if (eventArgs.userId > 0 && channelUserInfoCacheMap.size() > 0 && (channelUserInfoCacheMap.indexOfKey(eventArgs.userId) >= 0)) {
            // apply copies the name, gender and sign onto the existing object. The !! assumes the
            // value stored under that key is non-null.
            val channelUserInfo = channelUserInfoCacheMap[eventArgs.userId]?.apply {
                userId = eventArgs.userId
                name = eventArgs.name
                gender = eventArgs.gender
                sign = eventArgs.sign
            }!!

            if (MLog.isVerboseEnabled()) {
                MLog.verbose("ChannelProcessor", "onUserInfoChanged channelUserInfo = $channelUserInfo")
            }

            channelUserInfoCacheMap.put(channelUserInfo.userId, channelUserInfo)

            BaseMediaRxBusApi.INSTANCE.postEvent(
                IChannelLinkClient_onChangeCurrentChannelUserInfo_EventArgs(channelUserInfo)
            )
        }
    }
}
