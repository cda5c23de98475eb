/*
 * Answers the SDK's app identity and environment queries by sending each one to a host source or
 * returning a constant. The sources are the device info API, AppidPlatform, and the IAppIdCore
 * service from DartsApi. Each getter reads its source again on every access, so no value is
 * cached.
 */
package com.yy.mobile.ycloud.unionimpl.impl

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.minlib.ath.channel.AthChannel
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore

class UnionAppIdPlaformCoreImpl : DartsTransfer(), IAppIdPlatformCore {
    override fun getSecretKey(): String {
        // The device cUid is returned as the secret key, or an empty string when the device info
        // API is absent.
        return InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)?.cUid ?: ""
    }

    override val deviceId: String get() {
        return AppidPlatform.getSecondaryAppId()
    }

    override val appId: Int get() {
        // Each IAppIdCore-backed property maps to a member with a different name, such as
        // appVersion to getAppSecret and platformType to getAppLevel.
        return DartsApi.getDartsNullable(IAppIdCore::class.java).getAppPlatform()
    }

    override val appVersion: String get() {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).getAppSecret()
    }

    override fun getPackageName(): String {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).getAppLabel()
    }

    override val platformType: Int get() {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).getAppLevel()
    }

    override fun getPlatformTag(): String {
        // Returns the same secondary app id as deviceId.
        return AppidPlatform.getSecondaryAppId()
    }

    override val signature: String get() {
        return "AccountInfo"
    }

    override val isEnabled: Boolean get() {
        return false
    }

    override val isSupported: Boolean get() {
        return true
    }

    // True only when the host is logged in and the live kit has a channel sid set
    override val isDebugMode: Boolean get() {
        // This is null when the login API is absent, and the == true check below treats that as
        // not logged in.
        val isHostLogin = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined()
        // A sid of zero or less counts as not set.
        val isLiveKitSetSid = AthChannel.getSid() > 0
        MLog.info("UnionAppIdPlaformCoreImpl", "needFast3rdLogin -> host=$isHostLogin, livekit=$isLiveKitSetSid")

        return isHostLogin == true && isLiveKitSetSid
    }

    override val isOnline: Boolean get() {
        return false
    }

}
