/*
 * Contract for attaching Cronet to an OkHttpClient.Builder, asking whether it is enabled,
 * supported or available, and handing JSONObject config, experiment and stats payloads to the
 * implementation.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import okhttp3.OkHttpClient
import org.json.JSONObject

@FlavorDiffApi
interface ICronetApi {

    fun attachToBuilder(builder: OkHttpClient.Builder)

    fun isCronetEnabled() : Boolean

    fun isSupported() : Boolean

    fun isAvailable() : Boolean

    fun reportStat(any : JSONObject)

    fun updateConfig(any : JSONObject)

    fun onConfigReceived(any : JSONObject)

    fun parseConfig(any : JSONObject)

    fun parseExperiment(any : JSONObject)
}
