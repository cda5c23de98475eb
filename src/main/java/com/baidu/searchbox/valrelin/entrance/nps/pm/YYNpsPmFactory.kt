/*
 * Holds one process-wide PackageManager. setPackageManager must be called before
 * getPackageManager, which otherwise throws, and a later set replaces the earlier value.
 */
package com.baidu.searchbox.valrelin.entrance.nps.pm

import android.content.pm.PackageManager

/**
 * @description: 持有 nps 使用的 PackageManager
 *
 */
object YYNpsPmFactory {

    private var packageManager: PackageManager? = null

    fun setPackageManager(pm: PackageManager) {
        packageManager = pm
    }

    fun getPackageManager(): PackageManager {
        return packageManager ?: throw PackageManagerNotFoundException()
    }

    private class PackageManagerNotFoundException : Exception("packageManager is null，maybe not init")
}
