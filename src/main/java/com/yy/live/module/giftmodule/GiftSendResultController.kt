package com.yy.live.module.giftmodule

import android.content.Context

import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.module.giftmodule.event.GiftsInterceptor_OnErrDetail_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.log.MLog
import com.garvato.core.gift.GiftProtocol

/**
 * 礼物赠送结果监听与展示
 */
class GiftSendResultController(context: Context?) : EventCompat {

    /**
     * 事务绑定
     */
    private var eventBinder: EventBinder<GiftSendResultController>? = null


    var context: Context? = null

    init {
        this.context = context
        onEventBind()
    }

    fun release() {
        onEventUnBind()
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = GiftSendResultControllerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


    /**
     * 通用鲜花送礼后收到的结果
     */
    fun onFlowerErrorResult(busEventArgs: IFlowerClient_onFlowerErrorResult_EventArgs) {
        val errorCode = busEventArgs.code
        if (errorCode == 240007) {
            return
        } else if (errorCode == 240008) {
            return
        }
    }

    /**
     * 	免费礼物赠送结果
     */
    fun onSendFreeGiftWithError(busEventArgs: IGiftClient_onSendFreeGiftWithError_EventArgs) {
        val code = busEventArgs.code
        val giftId = busEventArgs.type
        val number = busEventArgs.number
        val errMsg = busEventArgs.message
        val extendInfos = busEventArgs.mDetailInfo
        handleSendGiftResult(code, errMsg, giftId, number, extendInfos)
    }

    /**
     * 处理送礼返回结果
     *
     * @param code       结果码
     * @param errMsg     错误信息
     * @param giftId     礼物Id
     * @param number     数量
     * @param extendInfo 扩展字段
     */
    private fun handleSendGiftResult(code: Int, errMsg: String?, giftId: Int, number: Long, extendInfo: Map<String, String>) {
        if (context == null)
            return
        if (code == GiftHelper.uint32Code0.toInt()) {
            MLog.info("送礼-GiftSendController", "jdoe, send free gift successful")
        } else if (code != GiftHelper.uint32Code0.toInt()) {
            RxBus.getDefault().post(IGiftUIListener_onHideImmediately_EventArgs())
            MLog.info("送礼-GiftSendController", "onSendFreeGiftResult error " + errMsg)
            if (extendInfo.containsKey("errDetail")) {
                PluginBus.INSTANCE.get().post(GiftsInterceptor_OnErrDetail_EventArgs(true, giftId, number, extendInfo))
            } else if (errMsg == null || errMsg!!.isEmpty()) {
                var errStr: String
                if (code == GiftHelper.uint32Code2.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code3.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code4.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code6.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code9.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code10.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code11.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.uint32Code12.toInt()) {
                    errStr = ""
                } else if (code == GiftHelper.insufficientCount.toInt()) {
                    errStr = extendInfo[GiftProtocol.KEY_INSUFFICIENT_TIPS] ?: ""
                } else {
                    errStr = String.format("", code)
                }

                ToastSingle.showToast(errStr)
            } else {
                // 错误信息不为空时优先提示
                ToastSingle.showToast(errMsg!!)
            }
        }
    }


}
