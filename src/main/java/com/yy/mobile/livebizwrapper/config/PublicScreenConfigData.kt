/*
 * Parses a JSON string into public-screen animation settings and registers public_screen_config
 * under this class in the plugin config map.
 */
package com.yy.mobile.livebizwrapper.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization
import com.yy.mobile.util.log.MLog
import org.json.JSONException
import org.json.JSONObject

class PublicScreenConfigData {

    companion object {
        const val TAG = "PublicScreenConfigData"
    }

    var enableAnimation: Boolean = true

    var maxAnimationSize: Int = 5

    /**
     * Missing keys fall back to true and 5. Malformed JSON throws in the constructor before either
     * assignment, so both fields keep their previous values and the error is only logged.
     */
    fun parse(value: String) {
        try {
            val jsonObject: JSONObject = JSONObject(value)
            enableAnimation = jsonObject.optBoolean("enable_animation", true)
            maxAnimationSize = jsonObject.optInt("max_animation_size", 5)
        } catch (e: JSONException) {
            MLog.errorWithThrowableTag(TAG, "parse PublicScreenConfigData error", e)
        }
    }
}

class `PublicScreenConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(configMap: MutableMap<Class<*>, BaseConfig<*>>) {
        configMap[PublicScreenConfigData::class.java] = public_screen_config()
    }
}
