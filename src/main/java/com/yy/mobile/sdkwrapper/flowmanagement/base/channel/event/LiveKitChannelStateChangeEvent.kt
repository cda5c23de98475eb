/*
 * Event carrying a FlowChannelState to channel state subscribers.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event

import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState

data class LiveKitChannelStateChangeEvent(
    val state: FlowChannelState,
)
