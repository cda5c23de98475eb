/*
 * Implements IChannelUserInfoChangeCore as a DartsTransfer subclass. Its single update hook
 * receives a user-info change event together with the channel user-info cache, which is keyed by
 * long.
 */
package com.yy.mobile.basemediaunionimpl.channel

import androidx.collection.LongSparseArray
import com.duowan.mobile.basemedia.channel.IChannelUserInfoChangeCore
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.sdkwrapper.valrelin.event.UserInfoChangeEventArgs
import com.garvato.core.channel.ChannelUserInfo

class UnionChannelUserInfoChangeCoreImpl : DartsTransfer(), IChannelUserInfoChangeCore {
  override fun updateChannelUserInfo(
    eventArgs: UserInfoChangeEventArgs,
    channelUserInfoCacheMap: LongSparseArray<ChannelUserInfo>
  ) {

  }
}
