/*
 * Opens the pay UI dialog from a delegated activity. start() reads the schema URL and access token
 * from the bundle, takes the target amount and gear flag from the URL's query, gets a kit from
 * PayUiRouteManager and stores it there, then shows the dialog. The activity finishes once the
 * dialog state reaches PAY_NONE_DIALOG, and the pay callbacks only log.
 */
package com.baidu.searchbox.valrelin.entrance.ipc.payui

import android.app.Activity
import android.net.Uri
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.mobile.ipc.ActDelegation
import com.yy.mobile.util.log.MLog
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.model.PayScene
import tv.athena.revenue.payui.view.AbsViewEventHandler
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.dialog.PayDialogType

/**
 * @description YYPayUI调起的ActDelegation
 */
class PayUiDialogDelegation : ActDelegation() {
    companion object {
        const val TAG = "PayUiDialogDelegation"
        const val SCHEMA_URL_KEY = "PAY_SCHEMA_URL"
        const val ACCESS_TOKEN_KEY = "PAY_ACCESSTOKEN"
    }

    /**
     * A non-positive amount wins over the flag. For example, amount 0 with the flag true gives
     * DIALOG_PAY_SCENE, and amount 100 with the flag false gives DIALOG_QUICK_PAY.
     */
    private fun selectPayScene(targetAmount: Int, forceShowPayGear: Boolean): PayScene {
        return when {
            targetAmount <= 0 -> PayScene.DIALOG_PAY_SCENE
            forceShowPayGear -> PayScene.DIALOG_TARGET_PAY
            else -> PayScene.DIALOG_QUICK_PAY
        }
    }

    override fun start() {
        val curActivity: Activity = activity ?: return
        val schemaUrl = bundle.getString(SCHEMA_URL_KEY) ?: return
        val accessToken = bundle.getString(ACCESS_TOKEN_KEY) ?: return
        // Missing or empty values end start() with no dialog shown and without finishing the
        // activity.
        if (schemaUrl.isEmpty() || accessToken.isEmpty()) {
            return
        }
        val paramUri = Uri.parse(schemaUrl)
        // A missing or non-numeric targetAmount becomes 0, so "abc" leads to DIALOG_PAY_SCENE.
        val targetAmount = paramUri.getQueryParameter("targetAmount")?.toIntOrNull()
            ?: 0
        // toBoolean() is true only for "true", ignoring case, so any other value counts as false.
        val forceShowPayGear =
            paramUri.getQueryParameter("forceShowPayGear")?.toBoolean() ?: false
        val payKit: YYPayUIKit? = PayUiRouteManager.getPayUi(
            curActivity,
            accessToken,
            schemaUrl
        )
        // The kit is stored even when it is null, so any kit stored earlier is replaced.
        PayUiRouteManager.payKit = payKit
        payKit?.let {
            val viewParams = IYYPayAmountView.ViewParams().apply {
                viewEventListener = object : AbsViewEventHandler() {
                    override fun onViewStateChange(payDialogType: PayDialogType?) {
                        super.onViewStateChange(payDialogType)
                        // Finishes the host activity once no pay dialog is left showing.
                        if (payDialogType == PayDialogType.PAY_NONE_DIALOG) {
                            activity?.finish()
                        }
                    }
                }
                payScene = selectPayScene(targetAmount, forceShowPayGear)
                this.targetAmount = targetAmount
                appCustomExpand = AppCustomExpand().apply {
                    // The query parameters parsed from the same schema URL are passed on as the
                    // server-side expansion.
                    appServerExpand = PayUiRouteManager.parseQueryParams(schemaUrl)
                }
            }
            it.startPayDialog(
                curActivity,
                viewParams,
                object : IPayCallback<CurrencyChargeMessage?> {
                    // The pay callbacks only write log lines and do not change the activity or the
                    // stored kit.
                    override fun onSuccess(
                        message: CurrencyChargeMessage?,
                        callback: PayCallBackBean?
                    ) {
                        MLog.info(TAG, "showPayDialog onPaySuccess $message, callback:")
                    }

                    override fun onFail(code: Int, failReason: String?, callback: PayCallBackBean?) {
                        MLog.info(TAG, "showPayDialog onPayFail $code, $failReason")
                    }

                    override fun onPayStart() {
                        MLog.info(TAG, "onPayStart")
                    }

                    override fun onPayStatus(status: PurchaseStatus?, callback: PayCallBackBean?) {
                        MLog.info(TAG, "onPayStatus")
                    }
                })
        }
    }
}
