/*
 * Reports host info for the built-in host: a fixed user name, version name and code read from the
 * app's own package, and no cloud-control url.
 */
package com.yy.union.builtin.fakeimpl

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionBasicInfoAction
import com.yy.mobile.xrapi.YY2UnionHostInfoAction
import com.yy.union.demo.AppInitDelegate

/**
 * The built-in host's info: its version is the app package's; it has no cloud-control url.
 */
class YY2UnionHostInfoActionImpl : YY2UnionHostInfoAction, YY2UnionBasicInfoAction {
    override fun getUserName(): String {
        return "翠花"
    }

    /**
     * A getter, not a stored value, so each version query makes its own PackageManager lookup.
     */
    private val packageInfo get() = AppInitDelegate.instance.packageManager.getPackageInfo(AppInitDelegate.instance.packageName, 0)

    override fun getHostVersionName(): String? = packageInfo.versionName

    override fun getHostVersionCode(): String = packageInfo.versionCode.toString()

    override fun getCloudControlUrl(): String? = null

    companion object {
        fun register() {
            // Only the YY2UnionBasicInfoAction interface is bound here, even though the class also
            // implements YY2UnionHostInfoAction.
            InternalApiBridge.register(YY2UnionBasicInfoAction::class.java) { YY2UnionHostInfoActionImpl() }
        }
    }
}
