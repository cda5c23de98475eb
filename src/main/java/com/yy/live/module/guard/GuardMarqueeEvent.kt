/*
 * Holds one mutable TaskChannelMessage, set at construction.
 */
package com.yy.live.module.guard

import com.yy.mobile.ui.startask.TaskChannelMessage

class GuardMarqueeEvent(tMsg : TaskChannelMessage) {
    var message : TaskChannelMessage = tMsg
}
