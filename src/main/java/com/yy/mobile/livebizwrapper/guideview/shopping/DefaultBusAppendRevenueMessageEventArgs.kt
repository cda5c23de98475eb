/*
 * Event payload with an optional channel message and a marquee priority; by default there is no
 * message and the priority is MarqueePriority.NONE.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.garvato.core.channel.ChannelMessage

data class DefaultBusAppendRevenueMessageEventArgs(val msg: ChannelMessage? = null,
                                                   val mPriority: MarqueePriority = MarqueePriority.NONE)
