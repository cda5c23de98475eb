/*
 * Looks up an image URL by host in one of two maps, chosen by a type constant. The initializer
 * registers a HostImageUrlConfig under this class in the plugin config map.
 */
package com.yy.mobile.livebizwrapper.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

data class HostImageUrlData(
    var personalCardUrlMap: Map<String, String> = LinkedHashMap(),
    var publicChatUrlMap: Map<String, String> = LinkedHashMap(),
) {
    /**
     * Returns the value of the first entry, in the map's iteration order, whose key contains host
     * as a substring. It returns an empty string when nothing matches, including for an empty map.
     */
    private fun getUrl(map: Map<String, String>, host: String): String {
        for (entry: Map.Entry<String, String> in map.entries) {
            if (entry.key.contains(host)) {
                return entry.value
            }
        }
        return ""
    }

    fun getImageUrl(type: Int, host: String): String {
        // Any type other than 0 or 1 yields an empty string.
        return when (type) {
            TYPE_PERSONAL_CARD -> getUrl(personalCardUrlMap, host)
            TYPE_PUBLIC_CHAT -> getUrl(publicChatUrlMap, host)
            else -> ""
        }
    }

    companion object {
        const val TYPE_PERSONAL_CARD: Int = 0
        const val TYPE_PUBLIC_CHAT: Int = 1
    }
}

class `HostImageUrlData$$Initializer` : PluginInitialization {
    override fun loadInto(configMap: MutableMap<Class<*>, BaseConfig<*>>) {
        configMap[HostImageUrlData::class.java] = HostImageUrlConfig()
    }
}
