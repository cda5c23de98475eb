/*
 * Closes the pay UI. For a non-null uri and an Activity context, it finishes the current
 * foreground activity when that activity is the transparent IPC host or the pay web page; in every
 * other case it does nothing.
 */
package com.yy.mobile.ycloud.unionimpl.pay

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.mobile.ipc.IPCTransparentActivity
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import tv.athena.revenue.payui.activity.PayCommonWebActivity

@RouteDoc(desc = "完整包，打开钱包页面", minVer = "2.21.0")
class PayUiCloseRouteService : BusinessService {
    override fun run(uri: Uri?, context: Context?, args: Bundle?) {
        if (uri != null) {
            if (context !is Activity) {
                return
            }
            val cur = YYActivityManager.INSTANCE.currentActivity
            MLog.info("PayUiRouteService", "RECEIVE $uri, p1 = $context, cur = $cur")
            // The passed context is only checked for being an Activity; the activity finished is
            // whichever one is current.
            if (cur is IPCTransparentActivity) {
                cur.finish()
            } else if (cur is PayCommonWebActivity) {
                cur.finish()
            }
        }
    }

    override fun init(context: Context?) {
    }

}
