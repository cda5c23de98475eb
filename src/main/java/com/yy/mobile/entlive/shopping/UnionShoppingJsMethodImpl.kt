/*
 * Bridges shopping calls from web JavaScript to the popup manager, the shopping web navigation
 * helper, watch-time tasks and reporting. Each callback method builds a ResultData, serializes it
 * to JSON and passes it to the JS callback wrapped in single quotes. Errors there become code -1
 * with the exception text as msg, while the other methods only log and swallow exceptions.
 */
package com.yy.mobile.entlive.shopping

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.RxBus
import com.yy.mobile.entlive.client.shopping.IShoppingJsMethodDiversity
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingReport
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingWatchTimeTask
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingWebNavUtil
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class UnionShoppingJsMethodImpl : DartsTransfer(), IShoppingJsMethodDiversity {

    private val TAG = "UnionShoppingJsMethodImpl"

    override fun hideShoppingEntry() {
        ShoppingWebDialogManager.closeWebDialog()
        ShoppingWebNavUtil.hideWebView()
        RxBus.getDefault().post(IEntLiveClient_onShareClick_EventArgs())
    }

    override fun showShoppingPageWithCallback(param: String, activity: Context, callback: IApiModule.IJSCallback) {
        val data = ResultData()
        try {
            // A missing url becomes an empty string that is still passed on, and the returned 0 or
            // -1 becomes the result code.
            val url = JSONObject(param).optString("url", "")
            data.code = ShoppingWebDialogManager.showWebDialog(url, activity)

        } catch (e: Exception) {
            MLog.info(TAG, "error $e")
            data.code = -1
            data.msg = e.toString()
        }

        callback.invokeCallback("'" + JsonParser.toJson(data) + "'")
    }

    override fun callJsMethod(param: String, callback: IApiModule.IJSCallback) {
        val data = ResultData()
        try {
            // A missing couponTaskId defaults to 0; the remaining time goes into data and code is
            // not set here.
            val couponTaskId = JSONObject(param).optInt("couponTaskId", 0)
            data.data = ShoppingWatchTimeTask.getRemainTime(couponTaskId)
        } catch (e: Exception) {
            MLog.info(TAG, "error $e")
            data.code = -1
            data.msg = e.toString()
        }
        MLog.info(TAG, "remainTime '" + JsonParser.toJson(data) + "'")
        callback.invokeCallback("'" + JsonParser.toJson(data) + "'")
    }

    override fun refreshShopping(activity: Context) {
        try {
            // A context that is not a FragmentActivity fails this cast and is only logged.
            ShoppingWebNavUtil.navToProductPageForAudience(activity as FragmentActivity)
        } catch (e: Exception) {
            MLog.info(TAG, "error $e")
        }
    }

    override fun dismissShopping() {
        // Hides only the web view and leaves any popup open.
        ShoppingWebNavUtil.hideWebView()
    }

    override fun resetShopping() {
        // Closes only the popup and leaves the web view as it is.
        ShoppingWebDialogManager.closeWebDialog()
    }

    override fun showShoppingPage(param: String, activity: Context) {
        try {
            val json = JSONObject(param)
            // The target is read from the "scheme" key, not from "url".
            val url = json.optString("scheme", "")
            val ext = json.optString("ext", "")
            var autoPay = false
            // ext is a nested JSON string in which goBuy equal to 1 turns on autoPay; a malformed
            // ext aborts the whole call through the catch block.
            if (!ext.isNullOrBlank()) {
                val goBuy = JSONObject(ext).optInt("goBuy", 0)
                autoPay = goBuy == 1
            }
            ShoppingReport.openSchema(url, autoPay, activity)
        } catch (e: Exception) {
            MLog.error(TAG, "error $e")
        }
    }

}
