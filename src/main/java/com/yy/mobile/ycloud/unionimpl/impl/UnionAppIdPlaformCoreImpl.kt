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
        // Empty when the device-info API is not available.
        return InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)?.cUid ?: ""
    }

    override fun getDeviceId(): String {
        // Device id and platform tag both return the app id.
        return AppidPlatform.getAppId()
    }

    override fun getAppId(): Int {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).appPlatform
    }

    override fun getAppVersion(): String {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).appSecret
    }

    override fun getPackageName(): String {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).appLabel
    }

    override fun getPlatformType(): Int {
        return DartsApi.getDartsNullable(IAppIdCore::class.java).appLevel
    }

    override fun getPlatformTag(): String {
        return AppidPlatform.getAppId()
    }

    override fun getSignature(): String {
        return "AccountInfo"
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isSupported(): Boolean {
        return true
    }

    // True only when the host is logged in and the live kit has a channel sid set
    override fun isDebugMode(): Boolean {
        val isHostLogin = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined()
        // A sid above zero means the live kit has joined a channel.
        val isLiveKitSetSid = AthChannel.getSid() > 0
        MLog.info("UnionAppIdPlaformCoreImpl", "needFast3rdLogin -> host=$isHostLogin, livekit=$isLiveKitSetSid")

        // A missing login API gives null, which counts as not logged in.
        return isHostLogin == true && isLiveKitSetSid
    }

    override fun isOnline(): Boolean {
        return false
    }

}
