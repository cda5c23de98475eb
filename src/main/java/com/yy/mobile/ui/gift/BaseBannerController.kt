/*
 * Base for banner controllers: it holds the wish-to-show flag that BannerShowManager reads and the
 * last visibility applied, and it turns the manager's decisions into makeVisible or makeGone
 * calls.
 */
package com.yy.mobile.ui.gift

import android.view.View
import com.yy.android.sniper.api.event.EmptyEventCompat

abstract class BaseBannerController : EmptyEventCompat(), BannerImpl {
    /**
     * Each instance registers itself during construction, so a registerController override runs
     * before the subclass's properties are initialized and must not use them.
     */
    init {
        registerController()
    }

    private var appliedState = -1 // -1: 未初始、1: visible、0: gone
    private var shouldShow = false

    fun getShouldShow(): Boolean = shouldShow

    fun setShouldShow(shouldShow: Boolean) {
        this.shouldShow = shouldShow
    }

    fun applyVisibility(visibility: Int) {
        // Anything but VISIBLE, INVISIBLE included, maps to 0; if the state matches the cached
        // one, the method returns without calling the hooks.
        val state = if (visibility == View.VISIBLE) 1 else 0
        if (state == appliedState) return
        appliedState = state
        if (state == 1) {
            makeVisible()
        } else {
            makeGone()
        }
    }

    fun show() {
        // The flag is set first because the manager's refresh reads it to pick the winner.
        shouldShow = true
        BannerShowManager.onControllerShown(this)
    }

    fun hide() {
        shouldShow = false
        BannerShowManager.onControllerHidden(this)
    }

    /**
     * reset显示状态
     */
    fun setAppliedState(state: Int) {
        this.appliedState = state
    }

    fun getAppliedState(): Int = appliedState
}
