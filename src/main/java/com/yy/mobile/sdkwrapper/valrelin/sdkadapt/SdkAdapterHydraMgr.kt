/*
 * Sets up and starts the Hydra service. It routes Hydra logs to MLog and fills a
 * SvcInitExtendParam from the IAppIdPlatformCore lookup and an A/B flag. It then calls either the
 * test or the production init. In debuggable builds, a non-empty JSON setting stored in CommonPref
 * forces test init and copies its ap and lbs endpoints into the params. Otherwise initSvc lets
 * UDBDevCtr.applyTestEnv choose.
 */
package com.yy.mobile.sdkwrapper.valrelin.sdkadapt

import android.text.TextUtils
import com.renvaza.Hydra
import com.mobile.udb.UDBDevCtr
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore
import tv.athena.util.FP
import org.json.JSONException
import org.json.JSONObject
import tv.athena.live.streambase.abtest.YLKAbTest

object SdkAdapterHydraMgr {

    const val TAG = "SdkAdapterHydraMgr"

    fun init() {
        initHydra()
    }

    private fun initHydra() {
        Hydra.setLogger { i, s -> MLog.info("Hydra", "$i:$s") }
        val params = Hydra.SvcInitExtendParam()
        // The !! requires DartsApi to return an IAppIdPlatformCore; if the lookup yields null,
        // initialization stops here with a NullPointerException.
        params.appFaction=(DartsApi.getDartsNullable<IAppIdPlatformCore>(
            IAppIdPlatformCore::class.java)?.platformType!!.toLong())
        params.terminalType = 0
        params.clientType=DartsApi.getDartsNullable<IAppIdPlatformCore>(IAppIdPlatformCore::class.java)?.appId!!
        // IPv6 preference comes from comparing the SIGNAL_IPV6 A/B value with 1 through FP.eq.
        params.useIPv6Preference = FP.eq(YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.SIGNAL_IPV6), 1)
        params.bdCUid = DartsApi.getDartsNullable<IAppIdPlatformCore>(IAppIdPlatformCore::class.java)?.getSecretKey()

        MLog.info(
            TAG,
            "hydra params appFaction:${params.appFaction} clientType:${params.clientType}"
        )

        if (BasicConfig.getInstance().isDebuggable) {
            //设置为测试环境
            val cfgInfo = CommonPref.instance.getString("hydra_setting_info")
            MLog.debug(TAG, "hydra test setting info:%s", cfgInfo)
            if (!TextUtils.isEmpty(cfgInfo)) {
                try {
                    val json = JSONObject(cfgInfo)
                    val apIp = json.optString("apIp")
                    val apPort = json.optString("apPort")
                    val lbsIp = json.optString("lbsIp")
                    val lbsPort = json.optString("lbsPort")
                    // Each endpoint pair is applied only when both its host and port strings are
                    // non-empty, so a JSON with apIp but no apPort leaves the ap fields untouched.
                    if (!TextUtils.isEmpty(apIp) && !TextUtils.isEmpty(apPort)) {
                        params.apIp = apIp
                        // parseShort caps ports at 32767. An apPort of "40000" throws
                        // NumberFormatException, which is logged below; apIp stays set and the lbs
                        // pair is skipped.
                        params.apPort = java.lang.Short.parseShort(apPort)
                    }
                    if (!TextUtils.isEmpty(lbsIp) && !TextUtils.isEmpty(lbsPort)) {
                        params.lbsIp = lbsIp
                        params.lbsPort = java.lang.Short.parseShort(lbsPort)
                    }

                } catch (e: JSONException) {
                    MLog.error(TAG, "hydra test setting error:$e")
                } catch (e: NumberFormatException) {
                    MLog.error(TAG, "hydra test setting error:$e")
                }

                // This is reached even after a parse error, so any non-empty stored setting forces
                // test init with whatever fields were applied before the failure.
                Hydra.initSvcWithTest(
                    BasicConfig.getInstance().appContext,
                    AppidPlatform.getSecondaryAppId(),
                    "8.4.9223005",
                    params
                )
            } else {
                initSvc(params)
            }
        } else {
            initSvc(params)
        }
    }

    private fun initSvc(hydraExtendParams: Hydra.SvcInitExtendParam?) {
        // Only applyTestEnv's result picks the branch. The log reads apIp and apPort after that
        // call, so it shows the params as they stand once it returns.
        if (UDBDevCtr.applyTestEnv(hydraExtendParams)) {
            //设置为测试环境
            MLog.info(
                TAG,
                "hydra test env, " + hydraExtendParams?.apIp + ":" + hydraExtendParams?.apPort
            )
            Hydra.initSvcWithTest(
                BasicConfig.getInstance().appContext,
                AppidPlatform.getSecondaryAppId(),
                "8.4.9223005",
                hydraExtendParams
            )
        } else {
            MLog.info(TAG, "hydra product env, no Debuggable")
            Hydra.initSvc(
                BasicConfig.getInstance().appContext,
                AppidPlatform.getSecondaryAppId(),
                "8.4.9223005",
                hydraExtendParams
            )
        }
    }
}
