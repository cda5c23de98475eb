/*
 * Accepts a gift message for merging only when it is not already marked merged and was not sent by
 * the current user.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.yy.mobile.bizmodel.login.LoginUtil
import com.garvato.core.channel.ChannelMessage

object RevenueMsgMergeManager {

    fun isMergeableGift(msg: ChannelMessage): Boolean {
        return msg is GiftChannelMessage && ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE != msg.channelMessageType && msg.uid != LoginUtil.getCurrentUid()
    }
}
