/*
 * Fallback Cronet API that reports Cronet as disabled, unavailable and unsupported, while every
 * config, experiment, stat and builder call does nothing.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.framework.unionapi.ICronetApi
import okhttp3.OkHttpClient
import org.json.JSONObject

class DefaultCronetCoreImpl : ICronetApi {
    override fun isCronetEnabled(): Boolean {
        return false
    }

    override fun parseConfig(jsonObject: JSONObject) {
    }

    override fun updateConfig(jsonObject: JSONObject) {
    }

    override fun onConfigReceived(jsonObject: JSONObject) {
    }

    override fun parseExperiment(jsonObject: JSONObject) {
    }

    /**
     * Leaves the OkHttp builder untouched, so clients built from it keep OkHttp's own settings.
     */
    override fun attachToBuilder(builder: OkHttpClient.Builder) {
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun isSupported(): Boolean {
        return false
    }

    override fun reportStat(jsonObject: JSONObject) {
    }
}
