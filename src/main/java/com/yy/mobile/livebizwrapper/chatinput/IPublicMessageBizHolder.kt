/*
 * Base for public-chat business holders whose event binding follows a host lifecycle. attach2
 * stores the fragment and registers the holder as a lifecycle observer. ON_CREATE then calls
 * onEventBind, and ON_DESTROY clears the fragment and calls onEventUnBind, so subclasses that
 * override the bind hooks get them tied to the host's life. The other lifecycle callbacks only
 * log. Subclasses supply init and the show, hide, page and configuration hooks.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatBaseParser
import com.yy.mobile.util.log.MLog

abstract class IPublicMessageBizHolder : LifecycleObserver, EventCompat {

    private var fragment: Fragment? = null

    open fun getFragment(): Fragment? = fragment

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    abstract fun init(
        activity: Activity,
        container: ViewGroup,
        parser: PublicChatBaseParser
    )

    abstract fun onShow()

    abstract fun onHide()

    abstract fun onPageSelected(position: Int)

    abstract fun onConfigurationChanged(newConfig: Configuration)

    /**
     * With androidx Lifecycle, an observer added after the owner has passed CREATED still receives
     * the earlier events, so onCreate and onEventBind still run.
     */
    fun attach2(fragment: Fragment?, lifecycle: Lifecycle) {
        this.fragment = fragment
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
        MLog.info(TAG, "onCreate")
        onEventBind()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        MLog.info(TAG, "onStart")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        MLog.info(TAG, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        MLog.info(TAG, "onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        MLog.info(TAG, "onStop")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        // After destroy, getFragment returns null unless it is overridden.
        fragment = null
        onEventUnBind()
    }

    /**
     * Only unregisters the observer; the fragment reference is cleared only by onDestroy.
     */
    fun detach(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }
}
