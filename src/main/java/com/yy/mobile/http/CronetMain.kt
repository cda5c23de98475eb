/*
 * Thin facade over an optional ICronetApi service looked up through DartsApi. Every call looks the
 * service up again and forwards to it, returning false or Unit when the service is absent.
 */
package com.yy.mobile.http

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.booster.httz.factory.OkHttpEventFactory
import com.yy.mobile.framework.unionapi.ICronetApi
import com.yy.mobile.util.log.MLog
import okhttp3.OkHttpClient
import org.json.JSONObject

object CronetMain {
    const val prefKey = "pref_current_netlib_popup"
    const val logTag = "cronet-main"

    fun isSupported() = DartsApi.getDartsNullable(ICronetApi::class.java)?.isSupported() ?: false

    fun isAvailable() = DartsApi.getDartsNullable(ICronetApi::class.java)?.isAvailable() ?: false

    fun isCronetEnabled() = DartsApi.getDartsNullable(ICronetApi::class.java)?.isCronetEnabled() ?: false

    fun onConfigReceived(jsonObject: JSONObject) = DartsApi.getDartsNullable(ICronetApi::class.java)?.onConfigReceived(jsonObject) ?: Unit

    fun reportStat(jsonObject: JSONObject) = DartsApi.getDartsNullable(ICronetApi::class.java)?.reportStat(jsonObject) ?: Unit

    fun parseConfig(jsonObject: JSONObject) = DartsApi.getDartsNullable(ICronetApi::class.java)?.parseConfig(jsonObject) ?: Unit

    fun updateConfig(jsonObject: JSONObject) = DartsApi.getDartsNullable(ICronetApi::class.java)?.updateConfig(jsonObject) ?: Unit

    fun parseExperiment(jsonObject: JSONObject) = DartsApi.getDartsNullable(ICronetApi::class.java)?.parseExperiment(jsonObject) ?: Unit

    /**
     * With no service registered, the OkHttp builder still gets OkHttpEventFactory's event
     * listener factory. With one, attaching is left entirely to the service and that factory is
     * not installed here.
     */
    fun attachToBuilder(builder: OkHttpClient.Builder) {
        val axis = DartsApi.getDartsNullable(ICronetApi::class.java)
        MLog.info(logTag, "axis service is $axis")
        axis?.let {
            axis.attachToBuilder(builder)
        } ?: run {
            builder.eventListenerFactory(OkHttpEventFactory.eventListenerFactory)
        }
    }
}
