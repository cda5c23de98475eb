/*
 * Wraps a PackageManager so that lookups of the host package report the version string from
 * BasicConfig instead of the installed versionName. Other package names, and the host package when
 * that string is null or empty, go straight to the wrapped manager.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pm

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.VersionedPackage
import android.os.Build

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

/**
 * @description: 用于解决 检查宿主版本的问题
 *
 */
class YYNpsPackageManager(private val originPackageManager: PackageManager,
                          private val hostPackageName: String) : PackageManagerAdapter(originPackageManager)  {
    private val logTag = "YYNpsPackageManager"

    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo {

        // Both conditions must hold, so an empty configured version leaves the real versionName in
        // place.
        if (hostPackageName == packageName && !BasicConfig.getInstance().yyVersion.isNullOrEmpty()) {
            //高于 Android 10 (API level 29) 时使用 VersionedPackage 版本的 getPackageInfo
            val hostInfo =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    originPackageManager.getPackageInfo(VersionedPackage(packageName, -1), flags)
                } else {
                    @Suppress("DEPRECATION")
                    originPackageManager.getPackageInfo(packageName, flags)
                }
            // The returned PackageInfo object's versionName is overwritten in place before it is
            // returned.
            hostInfo.versionName = BasicConfig.getInstance().yyVersion
            MLog.info(logTag, "hook pm getPackageInfo versionName:${hostInfo.versionName} hostInfo:$hostInfo")
            return hostInfo
        }
        val packageInfo = originPackageManager.getPackageInfo(packageName, flags)
        return packageInfo
    }
}
