package com.yy.live.module.giftmodule

import android.app.Activity
import android.content.Context

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.PluginBus
import com.yy.live.module.giftmodule.event.GiftsInterceptor_OnErrDetail_EventArgs
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.garvato.core.CoreFactory
import com.garvato.core.gift.IGiftCore
import com.garvato.core.recharage.RechargeApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import tv.athena.util.FP

/**
 * 礼物赠送拦截器
 */
class GiftsInterceptor(context: Context) {
    private var dialogManager: DialogLinkManager? = null
    private val disposables: CompositeDisposable = CompositeDisposable()
    /** 错误码携带信息  */
    private var errDetailMap: MutableMap<String, String> = mutableMapOf()
    private var contextRef: WeakReference<Context>? = null

    init {
        contextRef = WeakReference(context)
        registerErrDetailEvent()
    }

    private fun clearState() {
        contextRef = null
        disposables.clear()
        try {
            dialogManager?.dismissDialog()
        } catch (e: Exception) {
            MLog.debug(TAG, "dismiss errordialog error!")
        }
        dialogManager = null
    }

    private fun registerErrDetailEvent() {
        disposables.clear()
        disposables.add(PluginBus.INSTANCE.get().register(
                GiftsInterceptor_OnErrDetail_EventArgs::class.java
        ).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({ args ->
            errDetailMap = args.extendInfos.toMutableMap()
            if (!FP.empty(errDetailMap)) {
                if (errDetailMap.containsKey("errDetail")) {
                    try {
                        val errDetail = JSONObject(errDetailMap["errDetail"]!!)
                        val isFree = args.isFree
                        val type = errDetail.optInt("type")
                        val giftId = args.type
                        val number = args.number
                        val title = errDetail.optString("title")
                        val des = errDetail.optString("description")
                        val url = errDetail.optString("")
                        val phone = errDetail.optString("phone")
                        val codeContext = errDetail.optString("codeContext")
                        val subType = errDetail.optInt("subType", 1)
                        showErrDetailDialog(isFree, type, giftId, number, title, des, url, phone, codeContext, subType)
                    } catch (e: Exception) {
                        MLog.error(TAG, "parse errDetail error! $e")
                    }

                } else if (errDetailMap.containsKey("2")) {
                    if (dialogManager != null) {
                        dialogManager!!.showDialog(OkDialog(errDetailMap["2"]!!, true, null))
                    }
                }
            }
        }) { err -> MLog.info(TAG, "onSendPaidGiftExtend error: " + err.toString()) })
    }

    fun release() {
        clearState()
    }

    /**
     * 展示错误码分类弹窗
     */
    private fun showErrDetailDialog(isFree: Boolean, type: Int, giftId: Int, number: Long, title: String,
                                    description: String, url: String?, phone: String, codeContext: String, subType: Int) {
        if (dialogManager != null) {
            dialogManager!!.dismissDialog()
        }
        dialogManager = DialogLinkManager(contextRef?.get())
        MLog.info(TAG, "showDialog type:$type, subType:$subType, tile:$title, desc:$description, url:$url")
        when (type) {
            TYPE_DIALOG_SINGLE -> when (subType) {
                1 -> dialogManager?.showOkDisDialog(title, description, "", true, true, object : DialogLinkManager.SampleOkExitDialogListener() {})
                2 -> {
                    dialogManager?.showOkCancelDisDialog(title, description, "", "", true, true, object : DialogLinkManager.SampleOkExitDialogListener() {
                        override fun onOk() {
                            val api = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                            api!!.toBindPhoneNumberActivity(contextRef?.get() as Activity, false)
                        }
                    })
                }
                3 -> {
                    val rechargeApi = CoreApiManager.getInstance().getApi(RechargeApi::class.java)
                    rechargeApi!!.startRechargeWithParams(contextRef?.get() as Activity, description, phone, codeContext)
                }
            }
            TYPE_DIALOG_CONFIRM -> {
                val rechargeApi = CoreApiManager.getInstance().getApi(RechargeApi::class.java)
                rechargeApi!!.startRecharge(contextRef?.get() as Activity, "您的账户存在安全风险，请您先绑定手机再在YY消费")
            }
            TYPE_DIALOG_RECHARGE -> dialogManager?.showOkCancelDisDialog(title, description, "", "", true, true, object : DialogLinkManager.SampleOkExitDialogListener() {
                override fun onOk() {
                    CoreFactory.getCore(IGiftCore::class.java).setGiftOption(giftId, true)

                    var sendTo = ChannelApi.Factory.get().getCurrentTopMicId()
                    val multiPlayerSendGiftCore = CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)
                    if(null!=multiPlayerSendGiftCore){
                        var supplier =multiPlayerSendGiftCore.getCurrentSupplier()
                        if(null!=supplier){
                            errDetailMap.putAll(multiPlayerSendGiftCore.getExtraParams() ?: emptyMap())
                            sendTo = multiPlayerSendGiftCore.getSupplierValue(supplier)
                        }
                    }
                    errDetailMap["enforceSend"] = true.toString()
                    CoreFactory.getCore(ISendGiftBehaviorLog::class.java).printLog("GiftsInterceptor", "showErrDetailDialog-type3", "giftId=$giftId,sendTo=$sendTo,number=$number")
                    if (isFree) {
                        CoreFactory.getCore(IGiftCore::class.java).sendGiftWithExtras(giftId, sendTo, number, errDetailMap)
                    } else {
                        CoreFactory.getCore(IGiftCore::class.java).sendGiftWithParams(giftId, sendTo, number, 1, errDetailMap)
                    }
                }
            })
        }
    }

    companion object {

        private const val TAG = "GiftsInterceptor"

        /** 礼物错误Extend携带dialog信息分类 */
        private const val TYPE_DIALOG_SINGLE = 1
        private const val TYPE_DIALOG_CONFIRM = 2
        private const val TYPE_DIALOG_RECHARGE = 3
    }
}
