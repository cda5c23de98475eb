/*
 * Opens the pay dialog described by a schema URL held in the delegation's bundle. start parses the
 * URL's query for appID and userChannel and builds a PayConfig from them and the host id and name.
 * It also builds a PayParams whose callback finishes the hosting activity. Both go to the
 * IPayEntrance core along with the parsed schema params. A missing activity, URL, required
 * parameter or core makes start return silently.
 */
package com.yy.mobile.ycloud.unionimpl.pay.paydialog

import android.net.Uri
import com.yy.mobile.ipc.ActDelegation
import com.yy.mobile.pay.CustomPayCallBack
import com.yy.mobile.pay.IPayEntrance
import com.yy.mobile.pay.PayConfig
import com.yy.mobile.pay.PayParams
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.pay.PayUiWalletRouteService
import com.garvato.core.ICoreManagerBase

class PayUIDialogDelegation :ActDelegation(){

    override fun start() {
        getActivity()?.let {activity->
            val payUrl = getBundle().getString(PAY_SCHEMA_URL_KEY)
            if (payUrl.isNullOrEmpty()) return
            val uri = Uri.parse(payUrl)
            // appID and userChannel are both required: if either is absent or not an integer, such
            // as appID=abc, no dialog is shown.
            val appId = uri.getQueryParameter(APP_ID_KEY)?.toIntOrNull() ?: return
            val userChannel = uri.getQueryParameter(USER_CHANNEL_KEY)?.toIntOrNull() ?: return
            MLog.info("PayUiRouteService","appid = "+appId +", userchannel = "+ userChannel)
            // Optional values fall back to 0 and false; toBoolean gives true only for "true" in
            // any letter case.
            val targetAmount = uri.getQueryParameter(TARGET_AMOUNT_KEY)?.toIntOrNull() ?: 0
            val forceShowPayGear = uri.getQueryParameter(FORCE_SHOW_PAY_GEAR_KEY)?.toBoolean() ?: false
            val payService = ICoreManagerBase.getCore(IPayEntrance::class.java) ?: return
            val payConfig = PayConfig(appId, userChannel, AppIdConfig.appIds.getHostId().toString(), AppIdConfig.appIds.getHostName())
            val payParams = PayParams().apply {
                payType = targetAmount
                finishOnSuccess = forceShowPayGear
                callback = object : CustomPayCallBack {


                    override fun onPayFinish() {
                        super.onPayFinish()
                        // When paying finishes, the host activity closes as well.
                        activity.finish()
                    }

                }
            }
            // The whole URL is passed on again so the pay core receives every schema parameter,
            // not only the fields read above.
            payService.showPayDialog(activity, payConfig, payParams,PayUiWalletRouteService.parseSchemaParams(payUrl))
        }

    }
    companion object{
        const val TAG = "PayUiDialogDelegation"
        const val PAY_SCHEMA_URL_KEY = "PAY_SCHEMA_URL"
        const val APP_ID_KEY = "appID"
        const val USER_CHANNEL_KEY = "userChannel"
        const val TARGET_AMOUNT_KEY = "targetAmount"
        const val FORCE_SHOW_PAY_GEAR_KEY = "forceShowPayGear"
    }
}
