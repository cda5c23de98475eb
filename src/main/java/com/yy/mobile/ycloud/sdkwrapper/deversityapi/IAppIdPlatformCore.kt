/*
 * Declares, per build flavor, the identity and switch values a platform core must supply: numeric
 * platform type and app id, mostly nullable string identifiers, a non-null signing key, and
 * several boolean state flags.
 */
package com.yy.mobile.ycloud.sdkwrapper.deversityapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * desc: AppIdPlatformCore 业务的差异化接口
 */
@FlavorDiffApi(crossedFlavor = "YY")
interface IAppIdPlatformCore {

    /**
     * 基础参数：平台id
     *
     * @return PlatformId
     */
    val platformType: Int

    fun getPlatformTag(): String?

    /**
     * 业务签名key
     *
     * @return secretKey
     */
    fun getSecretKey(): String

    val isDebugMode: Boolean

    fun getPackageName(): String?

    val isOnline: Boolean

    val appId: Int

    val isSupported: Boolean

    val isEnabled: Boolean

    val deviceId: String?

    val signature: String?

    val appVersion: String?
}
