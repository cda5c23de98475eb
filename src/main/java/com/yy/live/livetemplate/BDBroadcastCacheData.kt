/*
 * Holds one process-wide linked list of push message events, which any caller can mutate or
 * replace.
 */
package com.yy.live.livetemplate

import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events.PushMsgEvent

import java.util.LinkedList

object BDBroadcastCacheData {
    var broadcastCache: LinkedList<PushMsgEvent> = LinkedList()
}
