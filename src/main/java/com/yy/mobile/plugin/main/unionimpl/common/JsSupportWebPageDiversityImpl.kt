/*
 * When a full-screen web page is shown while the user is in a channel, this posts
 * SmallWindowStateEvent(true) on the RxBus; outside a channel it does nothing. isSupported always
 * returns true.
 */
package com.yy.mobile.plugin.main.unionimpl.common

import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.event.SmallWindowStateEvent
import com.yy.mobile.main.common.IJsSupportWebPageDiversity
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelState

class JsSupportWebPageDiversityImpl : IJsSupportWebPageDiversity {
    override fun onPageShow() {
        // The cast expects the store's state to be a YYState; any other type throws
        // ClassCastException.
        val state = YYStore.INSTANCE.state as YYState
        if (state.channelState == ChannelState.In_Channel) {
            MLog.debug("JsSupportWebPageDiversityImpl", "fullscreen H5 view in show")
            RxBus.getDefault().post(SmallWindowStateEvent(true))
        }
    }

    override fun isSupported(): Boolean {
        return true
    }
}
