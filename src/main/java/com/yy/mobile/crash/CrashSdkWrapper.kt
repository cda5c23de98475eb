/*
 * Sets up crash reporting for a process and then attaches extra report fields: the device cuid and
 * model for every flavor, plus a showcaseEnv flag for the MOBILEBAI flavor only. setUserId passes
 * the user id straight to ReportUtils.
 */
package com.yy.mobile.crash

import android.content.Context
import android.os.Build
import com.baidu.searchbox.valrelin.entrance.init.crash.ICrashSdkWrapper
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.mobile.crash.core.CrashSdk
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionBasicInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.sdk.crashreport.ReportUtils

/**
 * 转发到 CrashSdk.setupCrashReport 和 ReportUtils
 */
class CrashSdkWrapper : ICrashSdkWrapper {

    override fun initialize(context: Context, processName: String) {
        CrashSdk.setupCrashReport(context, processName)

        ReportUtils.putExtraInfo(
            mapOf(
                "cuid" to InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)?.cUid,
                "deviceModel" to Build.MODEL,
            )
        )

        // showcaseEnv is "true" only when the cloud control URL contains the showcase marker; a
        // missing API or URL gives null, and null == true yields "false".
        if (Spdt.currentFlavor is MOBILEBAI) {
            ReportUtils.putExtraInfo(mapOf(
                "showcaseEnv" to
                        (InternalApiBridge.getApi(YY2UnionBasicInfoAction::class.java)
                            ?.getCloudControlUrl()
                            ?.contains("showcase.example") == true).toString()
            ))
        }
    }

    override fun setUserId(userId: String?) {
        ReportUtils.setUserId(userId)
    }
}
