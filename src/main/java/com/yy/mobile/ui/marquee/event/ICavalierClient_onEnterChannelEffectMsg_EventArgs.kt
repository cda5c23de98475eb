/*
 * Event payload carrying one task channel message for enter-channel effects.
 */
package com.yy.mobile.ui.marquee.event

import com.yy.mobile.ui.startask.TaskChannelMessage

data class ICavalierClient_onEnterChannelEffectMsg_EventArgs(var msg: TaskChannelMessage)
