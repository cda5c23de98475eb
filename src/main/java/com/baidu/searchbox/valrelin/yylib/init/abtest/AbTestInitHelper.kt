/*
 * Sets up the A/B testing SDK once per process and pushes device identifiers to it whenever
 * privacy consent is given. initAbTest creates a config through KindsManager, picks debug or
 * production kinds from the build flag and a stored environment setting, then injects kinds.
 * applyDeviceConfig later fills channel, MAC, OAID, Android ID, CUID and, under a permission
 * check, IMEI into that same builder and applies it. configBuilder is the shared state, so
 * applyDeviceConfig has effect only after the first initAbTest has created it.
 */
package com.baidu.searchbox.valrelin.yylib.init.abtest

import android.Manifest
import com.duowan.mobile.main.kinds.KindsManager
import com.duowan.mobile.main.kinds.builder.BaseConfigBuilder
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.abtest.KindsInjectHelper
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.IdentifyIdUtils
import com.yy.mobile.util.Log
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.util.AppMetaDataUtil

/**
 * ab test init
 */
object AbTestInitHelper {

    private const val TAG = "PrimaryTask-Abinit"

    private var hasInit = AtomicBoolean(false)

    private var identifyId = ""

    private var configBuilder: BaseConfigBuilder? = null

    /**
     * init ab sdk
     */
    fun initAbTest() {
        // Calls after the first skip SDK setup and only refresh device details, so consent granted
        // later still reaches the SDK.
        if (hasInit.get()) {
            //只要MiscUtils.isPrivacyAllowed允许，就更新设备信息（mac,imei,ang）
            MLog.info(TAG, "sHasInit , isAllowPrivacy:" + MiscUtils.isPrivacyAllowed())
            if (MiscUtils.isPrivacyAllowed()) {
                applyDeviceConfig()
            }
            return
        }
        hasInit.set(true)

        // Non-debuggable builds always use production. In a debuggable build, debug kinds stay on
        // unless the stored setting is PRODUCT and the marker does not ask for test; e.g. marker 2
        // stores TEST and gives true, while marker 1, or no marker with nothing stored, gives
        // false.
        var useDebugEnv: Boolean
        val isDebug = BasicConfig.getInstance().isDebuggable
        if (!isDebug) {
            useDebugEnv = false
        } else {
            useDebugEnv = true
            // Must run before the preference read below, because it may overwrite the
            // ABTEST_ENV_SETTING value that line checks.
            val isTestEnv = isTestEnvironment()
            if ("PRODUCT" == SharedPreferencesUtils.getDefaultSharedPreferences().getString("ABTEST_ENV_SETTING", "PRODUCT") && !isTestEnv) {
                useDebugEnv = false
            }
        }

        configBuilder = KindsManager.init(
            BasicConfig.getInstance().appContext,
            DartsApi.getDartsNullable(IAppIdCore::class.java).getAppToken(),
            AppidPlatform.getSecondaryAppId()
        )
        configBuilder?.withKindsEnabled(useDebugEnv)
            ?.withProxy(BasicConfig.getInstance().isDebuggable)
            ?.withTimeout(2)
            ?.withExecutor(GslbTaskExecutor())

        configBuilder?.build()

        MLog.info(TAG, "initABTestSdk useDebugEnv = $useDebugEnv")

        KindsInjectHelper.injectKinds()

        //只要MiscUtils.isPrivacyAllowed允许，就更新设备信息（mac,imei,ang）
        if (MiscUtils.isPrivacyAllowed()) {
            applyDeviceConfig()
        }
    }

    private fun applyDeviceConfig() {
        val channel =
            AppMetaDataUtil.getChannel(BasicConfig.getInstance().appContext)
        val mac = NetworkUtils.queryMacAddress(BasicConfig.getInstance().appContext) ?: ""
        identifyId = IdentifyIdUtils.getOaid()
        val androidId = IdentifyIdUtils.getAndroidId()
        configBuilder?.withChannel(channel)
            ?.withInterval(0)
            ?.withMac(mac)
            ?.withOaid(identifyId)
            ?.withAndroidId(androidId)
        //用于配置获取时cuid 下发
        val deviceInfoService =
            InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)
        // CUID is set only when the device-info API is available; otherwise the builder keeps its
        // earlier value.
        if (deviceInfoService != null) {
            configBuilder?.withCuid(deviceInfoService.cUid)
        }
        // IMEI is added only when this READ_PHONE_STATE check passes.
        if (AndPermission.b(
                BasicConfig.getInstance().appContext,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            configBuilder?.withImei(IdentifyIdUtils.getImei())
        }
        configBuilder?.apply()
        MLog.debug(
            TAG, "[initABTestSdk] uidLong = ${0}, mac = $mac, channel = $channel, appid = ${AppidPlatform.getSecondaryAppId()}" +
                    ", hiidoid = ${DartsApi.getDartsNullable(IAppIdCore::class.java).getAppToken()}, imei = ${IdentifyIdUtils.getImei()}"
        )
    }

    /**
     * Values other than 1 and 2 leave the stored setting unchanged and return false.
     */
    private fun isTestEnvironment(): Boolean {
        // 1 selects the product environment, 2 the test environment
        val debugType: Int = Log.getTestLogLevel("MARK_AB_TEST")
        if (debugType == 1) {
            SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString("ABTEST_ENV_SETTING", "PRODUCT").apply()
        } else if (debugType == 2) {
            SharedPreferencesUtils.getDefaultSharedPreferences().edit().putString("ABTEST_ENV_SETTING", "TEST").apply()
        }
        return debugType == 2
    }

}
