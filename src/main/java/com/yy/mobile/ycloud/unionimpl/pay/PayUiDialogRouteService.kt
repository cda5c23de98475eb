/*
 * Opens the pay UI as a dialog. After checking the uri and the Activity context, it drops calls
 * that arrive within MIN_INTERVAL_MS of the last accepted one. It then asks
 * PayUiWalletRouteService to open the UI through a transparent IPC activity that hosts
 * PayUIDialogDelegation, with the schema url passed in a bundle extra.
 */
package com.yy.mobile.ycloud.unionimpl.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.mobile.ipc.IPCTransparentActivity
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.unionimpl.pay.paydialog.PayUIDialogDelegation

@RouteDoc(desc = "完整包，打开钱包页面", minVer = "2.15.0")
class PayUiDialogRouteService : BusinessService {

    companion object {
        const val TAG = "PayUiRouteService"
        /**
         * 最小的间隔时间
         */
        const val MIN_INTERVAL_MS = 600L
    }

    /**
     * Time of the last accepted call; -1 means none yet, so the first call always passes the
     * interval check.
     */
    private var lastInvokeTime: Long = -1

    override fun init(context: Context?) {
    }

    override fun run(uri: Uri?, context: Context?, args: Bundle?) {
        if (uri != null) {
            if (context !is Activity) {
                return
            }
            MLog.info(TAG, "RECEIVE $uri")
            val now = System.currentTimeMillis()
            // Example: with the last accepted call at 10000 ms, a call at 10400 is dropped (400 <
            // 600) while one at 10600 proceeds; dropped calls leave lastInvokeTime unchanged.
            if (now - lastInvokeTime <  MIN_INTERVAL_MS) {
                MLog.error(TAG, "too soon to happen invoke")
                return
            }
            lastInvokeTime = now
            PayUiWalletRouteService.openPayUi(context, uri) { act, uri ->
                Intent(act, IPCTransparentActivity::class.java).apply {
                    putExtra("extra_delegation_clz_name", PayUIDialogDelegation::class.java.name)
                    val bundle = Bundle()
                    bundle.putString("PAY_SCHEMA_URL", uri.toString())
                    putExtra("extra_params", bundle)
                    act.startActivity(this)
                }
            }
        }
    }
}
