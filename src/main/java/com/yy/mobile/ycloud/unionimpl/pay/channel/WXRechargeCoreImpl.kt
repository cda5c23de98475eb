/*
 * Connects the WeChat channel interface to the YY2UnionWXRechargeAction from InternalApiBridge,
 * turning each pay response into a WxQQRechargeResultEvent on RxBus. Installation checks and SDK
 * setup pass straight through to the action. With no action registered, recharge and initWXSdk do
 * nothing and isWXAppInstalled reports false.
 */
package com.yy.mobile.ycloud.unionimpl.pay.channel

import com.yy.mobile.RxBus
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.PayResp
import com.yy.mobile.internal.yy2union.RechargeCallback
import com.yy.mobile.internal.yy2union.YY2UnionWXRechargeAction
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.pay.IPayCore
import com.garvato.core.pay.WxQQRechargeResultEvent
import com.garvato.core.pay.channel.IWXRechargeCore

class WXRechargeCoreImpl : IWXRechargeCore {
    /**
     * Looked up once when the instance is built, so a null result stays null for this instance's
     * lifetime.
     */
    var wxRechargeAction = InternalApiBridge.getApi(YY2UnionWXRechargeAction::class.java)

    companion object {
        const val TAG = "WXRechargeCoreImpl"
        // Result codes compared against PayResp.errCode; only RESULT_FAILURE is acted on below.
        const val RESULT_OK = 0
        const val RESULT_FAILURE = -1
        const val RESULT_AUTH_DENIED = -2
        const val RESULT_SEND_FAILED = -3
        const val RESULT_UNSUPPORTED = -4
        const val RESULT_NETWORK_ERROR = -5
        const val RESULT_PARAM_ERROR = -6
    }

    override fun recharge(payUrl: String) {
        MLog.debug(TAG, "recharge, payurl:" + payUrl)
        wxRechargeAction?.recharge(payUrl, object: RechargeCallback {
            override fun onWXPayRsp(resp: PayResp) {
                MLog.info(TAG, "onWXPayRsp:" + resp.errCode)
                // The event is posted for every errCode with an empty message, before any toast,
                // so subscribers see successes as well as failures.
                RxBus.getDefault().post(WxQQRechargeResultEvent(IPayCore.PayType.WeiXin, resp.errCode, ""))
                // Only errCode -1 shows the failure toast; 0 and every other code produce no UI
                // here.
                when (resp.errCode) {
                    RESULT_FAILURE -> {
                        MLog.info(TAG, "yyRechargeCenter:third pay failure by weixin!")
                        SingleToastUtil.showToast("支付失败")
                    }
                }
            }
        })
    }

    override val isWXAppInstalled: Boolean get() {
        MLog.debug(TAG, "isWXAppInstalled:" + wxRechargeAction?.isWXAppInstalled())
        return wxRechargeAction?.isWXAppInstalled() ?: false
    }

    override fun initWXSdk() {
        MLog.debug(TAG, "initWXSdk:" + wxRechargeAction)
        wxRechargeAction?.initWXSdk()
    }

}
