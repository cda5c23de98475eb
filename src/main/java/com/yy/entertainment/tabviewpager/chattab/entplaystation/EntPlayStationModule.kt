/*
 * Owns one popup component and drives it from bus events. init creates the component, onEventBind
 * subscribes through the binder, and three handlers add items, remove items, or show and hide the
 * dialog. onDispose empties the component's list and drops it, after which the handlers do
 * nothing. Each handler catches and logs exceptions so one bad event does not escape to the bus.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import android.os.Bundle
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.util.log.MLog

class EntPlayStationModule : ELBasicModule<Any>() {

    private var component: EntPlayStationComponent? = null

    var logTag = "EntPlayStationModule"
    var eventBinder: EventBinder<EntPlayStationModule>? = null

    private val dialogTag = "TAG_ENT_PLAYSTATION"

    override fun init(context: ELModuleContext, tag: String) {
        super.init(context, tag)

        // Guarded so that a repeated init keeps the same component and its items.
        if (component == null) {
            component = EntPlayStationComponent.create()
        }

        MLog.debug(logTag, "init")
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
    }

    override fun onDispose() {
        super.onDispose()
        MLog.info(logTag, "onDispose")
        component?.clearItems()
        component = null
    }

    override fun onEventBind() {
        super.onEventBind()

        // The binder is created once and reused across bind and unbind cycles.
        if (null == eventBinder) {
            eventBinder = EntPlayStationModuleEventBinder()
        }
        eventBinder?.bindEvent(this)

    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun showEntPlayStationCenter(args: EntPlanB_ShowPlayStation_EventArgs) {
        MLog.debug(logTag, "showEntPlayStationCenter : $args")
        try {
            // One event type carries both directions; isShow picks between show and hide.
            if (args.isShow) {
                showComponent(args.hideShell)
            } else {
                hidePlayStation()
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "showEntPlayStationCenter exception", e)
        }
    }

    fun addEntPlayStationItem(args: EntPlanB_AddEntPlayStationItem_EventArgs) {
        try {
            component?.addItem(args.item)
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "addItem exception item ${args.item}", e)
        }
    }

    fun removeEntPlayStationItem(args: EntPlanB_RemoveEntPlayStationItem_EventArgs) {
        try {
            val item = args.item
            // Null items, which postRemoveItem allows, are skipped.
            if (item != null) {
                component?.removeItem(item)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(logTag, "removeItem exception item ${args.item}", e)
        }
    }

    private fun showComponent(hideShell: Boolean) {
        val activity = mContext
        // Without a host activity and its fragment manager, the request is dropped without any
        // log.
        if (activity != null && activity.supportFragmentManager != null) {
            // After onDispose the component is null, so this assertion throws; the catch in
            // showEntPlayStationCenter logs it.
            this.component!!.arguments = Bundle()
            this.component?.show(activity.supportFragmentManager, dialogTag)
        }
    }

    /**
     * Declared as a lambda property, so it is invoked like a method; it hides the dialog only when
     * it reports that it is showing.
     */
    private val hidePlayStation: () -> Unit = {
        this.component?.let {
            if (it.isShowing()) {
                it.hide()
            }
        }
    }
}
