/*
 * Default IChannelInfo holding plain mutable state; only bindItem changes roomId, and only for
 * mixed-room BdLiveData.
 */
package com.yy.mobile.channel

import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.mixlive.entity.BdLiveData
import com.yy.mobile.util.log.MLog

class IChannelInfoImpl : IChannelInfo {
    override var position = 0

    override var isEnabled = false

    override var roomId = ""

    override fun bindItem(data: IBaseItemModel) {
        if (data.isMixRoom() && data is BdLiveData) {
            // A missing channelInfo or roomId leaves the previous value.
            roomId = data.channelInfo?.roomId ?: roomId
            MLog.info(TAG, "set channelInfo roomId:$roomId")
        }
    }
}
