/*
 * Hosts the portal red packet effect in a layout slot that the module context allocates for this
 * module. onInit builds an effect controller and its view there. Orientation changes ask the
 * controller to relayout, and onDispose destroys it and drops the reference. rootView is only
 * stored and returned for callers of setRootView and getRootView.
 */
package com.yy.live.module.portalredpacket

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.portalredpacket.PortalRedPacketEffectController
import com.yy.mobile.util.log.MLog

class PortalRedPacketModule : ELBasicModule<Any>() {

    private var rootView: View? = null
    private var effectController: PortalRedPacketEffectController? = null

    private fun unInit() {
        MLog.info(TAG, "#unInit")
        effectController?.onDestroy()
        effectController = null
    }

    private fun init(context: Context, viewGroup: ViewGroup) {
        MLog.info(TAG, "#init")
        // The null check stops a repeated init from creating a second controller and view; unInit
        // clears the field, so a later init can build a fresh one.
        if (effectController == null) {
            effectController = PortalRedPacketEffectController()
            effectController?.createView(context, viewGroup)
        }
    }

    override fun onDispose() {
        unInit()
        super.onDispose()
    }

    override fun onInit(moduleContext: ELModuleContext, extend: String?) {
        super.onInit(moduleContext, extend)
        // If no layout is allocated, no controller is created, and the later null-safe controller
        // calls do nothing.
        moduleContext.allocateModuleLayout(this)?.let {
            init(context, it)
        }
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    fun getRootView(): View? = rootView

    override fun onOrientationChanged(newOrientationIsLandscape: Boolean) {
        effectController?.updateContainerLayout()
    }

    companion object {
        const val TAG = "PortalRedPacketModule"
    }
}
