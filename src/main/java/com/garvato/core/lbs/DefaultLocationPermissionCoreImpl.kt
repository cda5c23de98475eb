/*
 * Asks for the location permission group by showing a permission tip dialog on the main thread.
 * The caller's callback runs only after the user grants the permission. hasPermission here always
 * reports true. getPermissionDesc serves as the log tag for every message, and subclasses replace
 * it.
 */
package com.garvato.core.lbs

import android.os.Handler
import android.os.Looper

import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.runtime.Permission
import com.yy.mobile.mainapi.location.ILocationPermissionCore
import com.yy.mobile.permission.PermissionLogger
import com.yy.mobile.policy.dialog.PermissionTips
import com.yy.mobile.policy.dialog.showPermissionTips
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore

/**
 * 定位
 */
open class DefaultLocationPermissionCoreImpl : AbstractBaseCore(), ILocationPermissionCore {

    /**
     * 检查权限
     */
    override fun hasPermission(): Boolean = true

    /**
     * 请求权限，在主线程弹出权限提示，同意后回调 whenGranted
     */
    override fun requestPermission(whenGranted: () -> Unit): Boolean {

        // The dialog work is wrapped in a runnable so that it runs on the main thread, whichever
        // thread calls requestPermission; the logged thread name shows where it actually ran.
        val r = Runnable {
            MLog.info(getPermissionDesc(), "current thread:" + Thread.currentThread().name)
            showPermissionTips(context, PermissionTips.getLocationTip(), Permission.Group.LOCATION,
                            Action<List<String>> {
                                // On grant, the granted list is logged and whenGranted runs; on
                                // denial, only a log line is written and whenGranted is never
                                // called.
                                PermissionLogger.logGrant(getPermissionDesc(), it)
                                MLog.info(getPermissionDesc(), "granted, startAMapLocation again")
                                whenGranted()
                            }, Action<List<String>> {
                        MLog.info(getPermissionDesc(), " deny permission")
                    }, "需要相关权限才能正常访问")
        }
        // post returns at once, so the dialog appears later and whenGranted runs asynchronously,
        // after requestPermission has returned.
        Handler(Looper.getMainLooper()).post(r)

        // True means only that the request was scheduled, not that permission was granted.
        return true
    }

    override fun getPermissionDesc(): String {
        return "YYLocationPermissionCoreImpl"
    }
}
