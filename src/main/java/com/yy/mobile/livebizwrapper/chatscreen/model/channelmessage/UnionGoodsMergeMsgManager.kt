/*
 * Narrows the base merge manager to UNION groups: only UNION-typed messages are merged and show
 * events start cycling only for UNION rows. Cycling also continues when the row belongs to the
 * current user.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage

import com.garvato.core.channel.ChannelMessage

class UnionGoodsMergeMsgManager : MergeMessageManager() {

    companion object {
        private const val TAG = "UnionGoodsMergeMsgManager"
    }

    override fun canMerge(message: ChannelMessage, type: MergeChannelMessage.MergeMessageType): Boolean {
        return type == MergeChannelMessage.MergeMessageType.UNION
    }

    override fun hasNextMessage(mergeMessage: MergeChannelMessage): Boolean {
        val msgList = mergeMessage.mergeMsgList
        val nextIndex = mergeMessage.index + 1
        return nextIndex < msgList.size
    }

    override fun isMergeableType(type: MergeChannelMessage.MergeMessageType): Boolean {
        return type == MergeChannelMessage.MergeMessageType.UNION
    }
}
