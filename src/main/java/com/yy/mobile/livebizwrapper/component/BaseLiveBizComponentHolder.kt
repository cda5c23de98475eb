/*
 * Base class for holders that follow a FragmentActivity's lifecycle. attach stores the activity
 * and registers the holder as a lifecycle observer, which triggers onCreate and event binding. The
 * lifecycle callbacks log each event, and subclasses can override them. On ON_DESTROY, or on
 * detach if that event never arrived, the holder clears the activity, unbinds events and sets the
 * destroyed flag.
 */
package com.yy.mobile.livebizwrapper.component

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog

abstract class BaseLiveBizComponentHolder: LifecycleObserver, EventCompat {
    @JvmField
    var destroyed = false

    @JvmField
    var activity: FragmentActivity? = null

    override fun onEventBind() {
        // do nothing
    }

    override fun onEventUnBind() {
        // do nothing
    }

    open fun getActivity(): FragmentActivity? {
        // Returns null when ActivityCheckUtils rejects the stored activity, so callers must
        // null-check even after attach.
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            return null
        }
        return activity
    }

    fun showLoadingToast() {
        SingleToastUtil.showToast("业务加载中，请稍后")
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

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        MLog.info(TAG, "onStop")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        MLog.info(TAG, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        MLog.info(TAG, "onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        activity = null
        onEventUnBind()
        // The flag is set last so that detach can tell this cleanup already ran and skip it.
        destroyed = true
    }

    fun attach(activity: FragmentActivity?, lifecycle: Lifecycle) {
        this.activity = activity
        // Storing the activity before addObserver matters, because registering replays lifecycle
        // events up to the current state, so onCreate can run inside this call.
        lifecycle.addObserver(this) // onCreate
    }

    fun detach(lifecycle: Lifecycle) {
        activity = null
        lifecycle.removeObserver(this)
        // Cleanup runs here only when ON_DESTROY never reached the holder, so calling detach after
        // destruction does not unbind twice.
        if (!destroyed) {
            onDestroy()
        }
    }
}
