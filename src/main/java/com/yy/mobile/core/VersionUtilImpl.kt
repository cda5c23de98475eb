/*
 * Builds a version string from the major, minor and patch numbers and six plugin versions read
 * from IUnionPluginVersion, ending with BasicConfig's appVersion. When version is true, it also
 * inserts the build version, the version code and debug flags, and logs the result.
 */
package com.yy.mobile.core

import android.content.Context

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.core.union.IUnionPluginVersion
import com.yy.mobile.framework.unionapi.IVersionUtilCore
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog

class VersionUtilImpl: IVersionUtilCore {
    override fun getVersionName(
        context: Context,
        vMajor: Int,
        vMinor: Int,
        vPatch: Int,
        version: Boolean
    ): String {
        // Dev form: with 7, 2, 1 and a debuggable debug package, the string begins "7.2.1-dev(0."
        // followed by the build version and version code, then ")D-L-". When a flag is off, its
        // slot is empty, as in ")-L-".
        if (version == true) {
            // Each plugin field is split on "-" and only the last piece is kept. "1.0.5-88" gives
            // "88", a value without a dash stays whole, and a null field becomes an empty string.
            // The Darts lookup is repeated for every field.
            return String.format(
                "%d.%d.%d-dev(%d.%d.%d)%s-%s-%s-%s-%s-%s-%s-%s-%s",
                vMajor,
                vMinor,
                vPatch,
                0,
                AppMetaDataUtil.getSvnBuildVersion(context),
                VersionUtil.getVersionCode(context),
                if (BasicConfig.getInstance().isDebuggable()) "D" else "",
                if (BasicConfig.getInstance().isDebugPackage) "L" else "",
                (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                    .entranceVersion
                    ?.split("-")
                    ?.reversed()?.get(0)) ?: "",
                (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                    .yylibVersion
                    ?.split("-")
                    ?.reversed()?.get(0)) ?: "",
                (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                    .liveroomVersion
                    ?.split("-")
                    ?.reversed()?.get(0)) ?: "",
                (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                    .interactionVersion
                    ?.split("-")
                    ?.reversed()?.get(0)) ?: "",
                (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                    .gameVersion
                    ?.split("-")
                    ?.reversed()?.get(0)) ?: "",
                (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                    .createLiveVersion
                    ?.split("-")
                    ?.reversed()?.get(0)) ?: "",
                BasicConfig.getInstance().appVersion
            ).also {
                // Only the dev form is logged.
                MLog.info("feedbackVersionName", "version: $it")
            }
        }
        // Release form: the three numbers, then seven dash-joined strings. With every plugin
        // version null and appVersion "7.2.1", the result is "7.2.1-------7.2.1".
        return String.format(
            "%d.%d.%d-%s-%s-%s-%s-%s-%s-%s",
            vMajor,
            vMinor,
            vPatch,
            (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                .entranceVersion
                ?.split("-")
                ?.reversed()?.get(0)) ?: "",
            (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                .yylibVersion
                ?.split("-")
                ?.reversed()?.get(0)) ?: "",
            (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                .liveroomVersion
                ?.split("-")
                ?.reversed()?.get(0)) ?: "",
            (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                .interactionVersion
                ?.split("-")
                ?.reversed()?.get(0)) ?: "",
            (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                .gameVersion
                ?.split("-")
                ?.reversed()?.get(0)) ?: "",
            (DartsApi.getDartsNullable<IUnionPluginVersion>(IUnionPluginVersion::class.java)
                .createLiveVersion
                ?.split("-")
                ?.reversed()?.get(0)) ?: "",
            BasicConfig.getInstance().appVersion
        )
    }
}
