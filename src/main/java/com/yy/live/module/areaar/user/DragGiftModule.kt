/*
 * Sets up a DragGiftController and registers a send-gift interceptor on IGiftCore for the module's
 * lifetime. onDispose removes the interceptor and destroys the controller. The interceptor acts
 * only on area AR gift items. If the room has more than one stream or a mic connection, it blocks
 * the send with a failure dialog. If the gift's extend map lacks "area_of_send_message", it blocks
 * the send and opens the drag dialog instead. Gifts that already carry that key go through
 * unchanged.
 */
package com.yy.live.module.areaar.user

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.areaar.user.bean.DragGiftDialogConfig
import com.yy.mobile.liveapi.gift.ISendGiftInterceptor
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.config.GiftConfigParserNew

/**
 * 拖拽送礼功能的入口类
 */
class DragGiftModule : ELBasicModule<AbstractViewController>() {
    /**
     * Stays null until initModule runs and is created at most once.
     */
    private var controller: DragGiftController? = null

    override fun onDispose() {
        super.onDispose()
        // This pairs with the add in initModule. Without it, the gift core would keep calling this
        // module's interceptor after dispose.
        ICoreManagerBase.getCore(IGiftCore::class.java).removeSendGiftInterceptor(arArgumentsInterceptor)
        controller?.destroy()
    }

    override fun onBackPress() = false
    /**
     * mComponent must be a Fragment, because the controller shows its dialog through that
     * fragment's child fragment manager.
     */
    override fun createController() = DragGiftController(mComponent)


    override fun initModule(context: ELModuleContext, extend: String) {
        super.initModule(context, extend)
        val layout = context.allocateModuleLayout(this)
        // Guards against building a second controller if initModule runs again.
        if (controller == null) {
            val controller = createController()
            controller.attach(activity)
            // The controller is attached to the activity before create inflates its layout into
            // the allocated module layout.
            controller.create(context.bundle, layout)
            this.controller = controller
        }
        ICoreManagerBase.getCore(IGiftCore::class.java).addSendGiftInterceptor(arArgumentsInterceptor)
    }

    override fun onOrientationChanged(isPortrait: Boolean) {
        controller?.orientationChanged(isPortrait)
    }


    /**
     * 拦截区域AR礼物送礼的拦截器
     */
    private val arArgumentsInterceptor = object : ISendGiftInterceptor {
        // Paid and free sends share one path and differ only in the isPaidGift flag passed on.
        override fun isInterceptPaidGift(giftCid: Int, uid: Long, giftNum: Long, giftCount: Int, extend: Map<String, String>?): Boolean {
            return intercept(true, giftCid, uid, giftNum, giftCount, extend)
        }

        override fun isInterceptFreeGift(giftCid: Int, uid: Long, giftNum: Long, giftCount: Int, extend: Map<String, String>?): Boolean {
            return intercept(false, giftCid, uid, giftNum, giftCount, extend)
        }

        // Copies the send parameters and the gift item's URLs into a dialog config, then hands it
        // to the controller.
        private fun turnOnSelf(isPaidGift: Boolean, giftType: Int, toUid: Long, giftAmount: Long, giftGroup: Int, giftUrl: String, modelUrl: String, areaGuideFingerMove: String, areaGuideFingerClick: String, extend: Map<String, String>) {
            MLog.info(TAG, "#turnOnSelf isPaidGift=$isPaidGift type=$giftType toUid=$toUid amount=$giftAmount group=$giftGroup extend=$extend")
            val config = DragGiftDialogConfig()
            config.extend = extend
            config.giftId = giftType
            config.isPaidGift = isPaidGift
            config.giftAmount = giftAmount
            config.giftGroup = giftGroup
            // modelUrl is set only when a localized name is found for it. Otherwise the config
            // keeps its default.
            GiftConfigParserNew.getInstance().getLocalizedGiftName(modelUrl)?.let {
                config.modelUrl = it
            }
            config.toUid = toUid
            config.areaGuideFingerMove = areaGuideFingerMove
            config.areaGuideFingerClick = areaGuideFingerClick
            config.giftUrl = giftUrl
            controller?.showGiftDialog(config)
        }

        // Returning true stops the normal send. An unknown gift id or a non-area gift returns
        // false.
        fun intercept(isPaidGift: Boolean, giftType: Int, toUid: Long, giftAmount: Long, giftGroup: Int, extend: Map<String, String>?): Boolean {
            val giftItem = GiftConfigParserNew.getInstance().getGiftItem(giftType)
                    ?: return false
            if (giftItem is GiftConfigParser.AreaArGiftConfigItem) {
                val streamSize = VideoStreamCompat.getInstance().videoStreamListSize
                val isLianmai = ICoreManagerBase.getCore(ILianMaiCore::class.java).isConnecting
                // Any one of these blocks the gift: lianmaiType for mic 0 is not exactly "0" (a
                // missing value counts too), more than one video stream, or an active lianmai
                // connection. For example, with streamSize = 2 the failure dialog appears and true
                // is returned.
                if ("0" != LiveInfoListHolder.getInstance().getBizInfoForMic(0, "lianmaiType")
                        || streamSize > 1
                        || isLianmai) {
                    MLog.info(TAG, "#isIntercept streamSize=$streamSize isLianmai=$isLianmai")
                    DialogLinkManager(context).showDialog(OkDialog("送礼失败！扣费失败！主播当前暂不支持播放该礼物类型哦~", true, null))
                    return true
                }
                // 已带区域信息的送礼不再拦截
                val interceptExtends: String? = extend?.get("area_of_send_message")
                // Without the area key, the gift is not sent here. The drag dialog is opened
                // instead, and the send is reported as intercepted.
                if (interceptExtends == null) {
                    turnOnSelf(isPaidGift, giftType, toUid, giftAmount, giftGroup, giftItem.iconPath, giftItem.areaPersonUrl, giftItem.areaGuideFingerMove, giftItem.areaGuideFingerClick, extend
                            ?: mutableMapOf())
                    return true
                }
            }
            return false
        }
    }

    companion object {
        const val TAG = "DragGiftModule"
    }
}
