/*
 * Runs the gift tab as a live room module and forwards back press, lifecycle, orientation and
 * visibility events to a controller chain. The presenter is an AutoSwitchModeController wrapped in
 * a VisibleInterceptor and then a VisibleWatcher. Its listener subscribes the module to back
 * presses while the panel is shown and unsubscribes it when the panel hides. A BusEventBridge is
 * bound at construction and looks up the controller on each call. Every forwarding method checks
 * hasPresenter, so events that arrive before a presenter exists or after onDispose are dropped.
 */
package com.yy.mobile.ui.gift.gifttab.module

import android.os.Bundle
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.ui.gift.gifttab.module.controller.AutoSwitchModeController
import com.yy.mobile.ui.gift.gifttab.module.controller.interceptor.VisibleInterceptor
import com.yy.mobile.ui.gift.gifttab.module.controller.watcher.VisibleWatcher
import com.yy.mobile.util.log.MLog

/**
 * Gift tab module: creates the gift tab controller and forwards lifecycle events to it.
 */
class GiftTabModule : ELBasicModule<IGiftTabModuleController>() {

    companion object {
        const val TAG = "GiftTabModule"
    }

    /**
     * Bound in init and unbound in onDispose.
     */
    private val eventBridge: BusEventBridge

    override fun onBackPress(): Boolean {
        var result = super.onBackPress()
        // The presenter is asked only if the base did not already consume the press, and a null
        // presenter counts as false.
        result = result || (hasPresenter() && getPresenter()?.onBackPress() ?: false)
        return result
    }

    init {
        eventBridge = BusEventBridge(object : BusEventBridge.GetController {
            // Looked up on each call, and while no presenter exists a new empty controller is
            // returned each time.
            override fun getController(): IGiftTabModuleController = getPresenter() ?: IGiftTabModuleController.GiftTabModuleControllerEmptyImpl()
        }).also {
            it.onEventBind()
        }
    }

    override fun initModule(moduleContext: ELModuleContext?, channelType: String?) {
        super.initModule(moduleContext, channelType)
        initPresenter()
        mModuleContext?.allocateLayout(this)
    }

    override fun createPresenter(): IGiftTabModuleController? {
        MLog.debug(TAG, "createPresenter, test")
        // A presenter is built only when the module context allocates a parent layout; otherwise
        // createPresenter logs and returns null.
        val parent = mModuleContext?.allocateLayout(this)
        return if (parent != null) {
            // Calls reach VisibleWatcher first, then VisibleInterceptor, then
            // AutoSwitchModeController.
            VisibleWatcher(
                VisibleInterceptor(
                    AutoSwitchModeController(
                    mContext,
                    mComponent,
                    parent)
                )
            ).also {
                it.setListener(object : IGiftTabModuleController.IListener {
                    override fun onPanelShow() {
                        // Back presses are routed to this module only while the panel is showing.
                        mModuleContext?.modulesManager?.subscribeBackPressListener2(this@GiftTabModule)
                    }

                    override fun onPanelHide() {
                        mModuleContext?.modulesManager?.unSubscribeBackPressListener2(this@GiftTabModule)
                    }
                })
            }
        } else {
            MLog.info(TAG, "createPresenter parent is null")
            null
        }
    }

    override fun onDispose() {
        super.onDispose()
        // The presenter is disposed (its panel released) before it is destroyed.
        eventBridge.onEventUnBind()
        if (hasPresenter()) {
            getPresenter()?.onDispose()
        }
        destroyPresenter()
    }

    override fun onPause() {
        super.onPause()
        if (hasPresenter()) {
            getPresenter()?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasPresenter()) {
            getPresenter()?.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (hasPresenter()) {
            getPresenter()?.onSaveInstanceState(outState)
        }
    }

    /**
     * Unlike the lifecycle methods, this one and onVisibilityChanged do not call super and only
     * forward to the presenter.
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        if (hasPresenter()) {
            getPresenter()?.onOrientationChanges(isLandscape)
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (hasPresenter()) {
            getPresenter()?.onVisibilityChanged(isVisible)
        }
    }

}
