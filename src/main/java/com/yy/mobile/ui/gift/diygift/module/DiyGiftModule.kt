/*
 * Holds back paid DIY gifts when the DIY gift core marks the current device as not enabled, and
 * shows a confirm dialog whose OK sends the gift again with a trailing false option. On create it
 * requests DIY gift tab info and registers itself with the gift core as a send-gift interceptor.
 * On dispose it unregisters and closes any open dialog. onEventBind attaches the event binder, so
 * each gift-UI-show event requests the DIY gift info again.
 */
package com.yy.mobile.ui.gift.diygift.module

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.liveapi.gift.ISendGiftInterceptor
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore

private const val TAG = "DiyGiftModule"

class DiyGiftModule : ELBasicModule<AbstractViewController>(), ISendGiftInterceptor {

    private var eventBinder: EventBinder<DiyGiftModule>? = null

    private var dialogManager: DialogLinkManager? = null

    override fun onModuleCreate(context: ELModuleContext?, moduleId: String?) {
        super.onModuleCreate(context, moduleId)
        // If either core is missing, its call is skipped and creation still goes on.
        CoreFactory.getCore(IDiyGiftCore::class.java)?.reqGiftTabDiyGiftInfo(true)
        CoreFactory.getCore(IGiftCore::class.java)?.addSendGiftInterceptor(this)
    }

    override fun onDispose() {
        super.onDispose()
        CoreFactory.getCore(IGiftCore::class.java)?.removeSendGiftInterceptor(this)
        dialogManager?.dismissDialog()
        dialogManager = null
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = `DiyGiftModule$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun onGiftUIShow(event: IGiftUIListener_onGiftUIShow_EventArgs) {
        // Does nothing if the DIY gift core is absent.
        val diyGiftCore = CoreFactory.getCore(IDiyGiftCore::class.java) ?: return
        diyGiftCore.reqGiftTabDiyGiftInfo()
    }

    override fun onStateChanged(enabled: Boolean) {
    }

    /**
     * Free gifts are never held back.
     */
    override fun isInterceptFreeGift(type: Int, toUid: Long, amount: Long, group: Int, extend: Map<String, String>?): Boolean {
        return false
    }

    override fun isInterceptPaidGift(type: Int, toUid: Long, amount: Long, group: Int, extend: Map<String, String>?): Boolean {
        // Only gift types whose config item is a DiyGiftConfigItem are checked. Any other type, a
        // missing core or a null device type returns false, and the send goes ahead.
        if (GiftConfigParser.getConfigApi().getGiftItem(type) !is GiftConfigParser.DiyGiftConfigItem) {
            return false
        }
        val coreDiyGift = CoreFactory.getCore(IDiyGiftCore::class.java) ?: return false
        val deviceTypePriv = coreDiyGift.getDeviceType() ?: return false
        if (deviceTypePriv.enable) {
            MLog.info(TAG, "isInterceptPaidGift cur device enable")
            return false
        } else {
            MLog.info(TAG, "isInterceptPaidGift cur device disable")
            // Returning true below stops this send, so the gift is sent only if the user presses
            // OK. That send reuses the same type, uid, amount, group and extend, and passes false
            // as the last argument.
            showSendTipDialog(deviceTypePriv.sendTip) {
                CoreFactory.getCore(IGiftCore::class.java)?.sendGiftWithOptions(
                    type,
                    toUid,
                    amount,
                    group,
                    extend,
                    false
                )
            }
            return true
        }
    }

    /**
     * Builds one DialogLinkManager on the module's fragment activity the first time it is needed
     * and reuses it after that. Any dialog already showing is dismissed first, so only one tip
     * dialog is up at a time. Only OK runs the callback; cancel, exit and message clicks do
     * nothing, so the held-back gift is not sent.
     */
    private fun showSendTipDialog(sendTip: String?, function: () -> Unit) {
        if (dialogManager == null) {
            dialogManager = DialogLinkManager(getFragmentActivity())
        }
        dialogManager?.apply {
            dismissDialog()
            showOkCancelDisDialog(
                sendTip, "取消", "确认", true, true, object : DialogLinkManager.OkExitDialogListener {
                    override fun onOk() {
                        function.invoke()
                    }

                    override fun onCancel() {
                    }

                    override fun onExit() {
                    }

                    override fun onMessageClick() {
                    }
                }
            )
        }
    }
}
