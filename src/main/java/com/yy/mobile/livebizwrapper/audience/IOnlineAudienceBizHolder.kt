package com.yy.mobile.livebizwrapper.audience

import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import androidx.lifecycle.LifecycleObserver
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.livebizwrapper.component.BaseLiveBizComponentHolder
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot

/**
 * Defaults: refresh does nothing, events are not handled, not hidden, and available.
 */
abstract class IOnlineAudienceBizHolder: BaseLiveBizComponentHolder(), LifecycleObserver, EventCompat {

    open fun onRefresh() = Unit

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun handleEvent(
        isLogin: Boolean,
        isLive: Boolean,
        extras: MutableMap<String, String>?
    ): Boolean {
        return false
    }

    abstract fun setup(root: IComponentRoot, manager: FragmentManager, index: Int)

    open fun isHidden(): Boolean {
        return false
    }

    open fun isAvailable(): Boolean {
        return true
    }

    /**
     * The user asked to leave (exit button or back). Returns true when the holder took the exit
     * over (a guide or dialog of its own); false lets the component leave at once.
     */
    open fun onPreLeaveChannel(showMicDialog: Boolean, tryToSlipChannel: Boolean, params: Map<String, String>): Boolean {
        return false
    }

    /** Whether the holder has a slide guide to show before leaving. */
    open fun canShowSlideGuide(): Boolean {
        return false
    }

    /** Leaves the channel at once, with no guide. */
    open fun leaveChannelDirect() {
        ChannelApi.Factory.get().leaveChannel()
    }

}
