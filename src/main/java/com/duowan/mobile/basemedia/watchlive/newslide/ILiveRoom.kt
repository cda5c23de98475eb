/*
 * Defines the contract each live room implements: it is bound to a host through attachActivity,
 * receives forwarded Activity lifecycle and input callbacks, and is told when its item is about to
 * be selected, selected, deselected, attached or detached in a container. onKeyDown and
 * onBackPressed return whether the room consumed the event.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IHostAbility
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.util.DontProguardClass

/**
 * 直播间基础接口
 *
 */
@DontProguardClass
interface ILiveRoom<T : IBaseItemModel> : EventCompat {

    fun attachActivity(host: IHostAbility)

    fun onCreate(savedInstanceState: Bundle?)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onSaveInstanceState(outState: Bundle?)

    fun onConfigurationChanged(newConfig: Configuration?)

    fun onTrimMemory(level: Int)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun onBackPressed(): Boolean

    fun onNewIntent(intent: Intent?)

    fun onWindowFocusChanged(hasFocus: Boolean)

    /**
     * 即将被选中
     */
    fun onLivePreSelect(model: T)

    fun onLiveSelectFirst(container: ViewGroup, model: T)

    fun onLiveSelect(container: ViewGroup, model: T)

    fun onLiveDeselect(container: ViewGroup)

    fun onLiveAttach(container: ViewGroup, model: T, isNext: Boolean)

    fun onLiveDetach(container: ViewGroup)

    /**
     * Event binding defaults to no-ops, so rooms without bus subscriptions need not override
     * either hook.
     */
    override fun onEventBind() {}

    override fun onEventUnBind() {}
}
