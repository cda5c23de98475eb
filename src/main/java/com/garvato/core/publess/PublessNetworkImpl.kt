/*
 * Serves as the config center's network layer. It turns a MobConfigKey into a config request
 * filled with device, app and network details, sends it through the ent core with a retry policy,
 * and converts the first response into a MobConfigValue. As a repository, it also pushes the
 * configs of the mobyy-base business code to the single listener registered through observe.
 */
package com.garvato.core.publess

import android.os.Build

import com.example.configcenter.MobConfigKey
import com.example.configcenter.MobConfigValue
import com.example.configcenter.Network
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.brief.repository.IRepository
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RomUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore
import com.yy.mobile.yyprotocol.core.Int64
import com.garvato.core.CoreFactory
import com.garvato.core.ent.DefaultEntRetryPolicy
import com.garvato.core.ent.IEntCore

import io.reactivex.Single

import java.util.Random

class PublessNetworkImpl : Network<ConfigProtocol.MobConfigRequestMsg>, IRepository<Map<String, String>> {

    val random: Random = Random()
    private var listener: IRepository.DataListener<Map<String, String>>? = null

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    override fun observe(listener: IRepository.DataListener<Map<String, String>>) {
        this.listener = listener
    }

    override fun extractKey(key: MobConfigKey): ConfigProtocol.MobConfigRequestMsg {
        return ConfigProtocol.MobConfigRequestMsg().apply {
            bssCode = key.bssCode
            bssVersion = Int64(key.bssVersion)
            bssMode = "all"
            version = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString
            client = "android"
            osVersion = Build.VERSION.RELEASE
            // If getCore returns null, market stays null.
            market = CoreFactory.getCore(IAppIdPlatformCore::class.java)?.appVersion
            net = NetworkUtils.getNetworkTypeName(BasicConfig.getInstance().appContext)
            isp = NetworkUtils.getCarrierName(BasicConfig.getInstance().appContext)
            model = Build.MODEL
            extendInfo["brand"] = Build.BRAND
            extendInfo["osUiVersion"] = RomUtils.getOsUiVersion()
            extendInfo["bdCuid"] = HiidoSDK.instance().options.bdCuid
        }.also {
            MLog.info("PublessNetworkImpl", it.toString())
        }
    }

    /**
     * nextInt(5) yields 0 to 4, so the timeout ranges from 5000 to 9000. For example, 3 gives (3 +
     * 5) * 1000 = 8000.
     */
    private fun randomTimeout(): Int {
        return (random.nextInt(5) + 5) * 1000
    }

    override fun performNetwork(req: ConfigProtocol.MobConfigRequestMsg): Single<MobConfigValue> {
        return DartsApi.getDartsNullable(IEntCore::class.java)
                .send(ConfigProtocol.MobConfigResponseMsg::class.java, req,
                        DefaultEntRetryPolicy(randomTimeout(), 3, 0.75f))
                .firstOrError()
                .map {
                    val bssCode = it.bssCode
                    val bssVersion = it.bssVersion.toLong()
                    val extendInfo = it.extendInfo
                    // Config entries are merged into the response's extendInfo, overwriting any
                    // keys present in both, and that merged map is passed to MobConfigValue.
                    extendInfo.putAll(it.configs)
                    if ("mobyy-base" == it.bssCode) {
                        listener?.onData(it.configs, 0)
                    }
                    MobConfigValue(bssCode, bssVersion, extendInfo)
                }
    }
}
