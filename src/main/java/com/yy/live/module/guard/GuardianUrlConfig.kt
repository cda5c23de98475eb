/*
 * Holds guard page URLs from remote config: each parse method logs the URL, returns early for a
 * non-empty value not starting with "http", flags the older guard page by its prefix, and stores
 * the URL in a shared static field that dialogs read. An empty URL passes the check and is stored.
 */
package com.yy.live.module.guard

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.url.LiveUriProvider

class GuardianUrlConfig {
    val TAG: String = "GuardianUrlConfig"
    var useOldLink: Boolean = false
    var useOldSettingLink: Boolean = false

    fun parseOpenURL(url: String) {
        MLog.info(TAG, "openURL -> $url")
        if (StringUtils.isNotEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
            MLog.error(TAG, "openURL -> url is illegal")
            return
        }
        // The flag is only set to true here, so a later non-matching URL leaves it on.
        if (url.startsWith("https://web.guard.example/new_guard") || url.startsWith("http://web.guard.example/new_guard")) {
            useOldLink = true
        }
        MLog.info(TAG, "openURL -> useOldLink=$useOldLink")
        LiveUriProvider.cherishHomeUrl = url
    }

    fun parseSettingURL(url: String) {
        MLog.info(TAG, "settingURL -> $url")
        if (StringUtils.isNotEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
            MLog.error(TAG, "settingURL -> url is illegal")
            return
        }
        if (url.startsWith("https://web.guard.example/new_guard") || url.startsWith("http://web.guard.example/new_guard")) {
            useOldSettingLink = true
        }
        MLog.info(TAG, "settingURL -> useOldSettingLink=$useOldSettingLink")
        GuardIntimateCardDialogView.guardSettingUrl = url
    }
}

/**
 * Registers a Guardian instance under the GuardianUrlConfig class key, the same key the popup
 * passes to Publess.of.
 */
class `GuardianUrlConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[GuardianUrlConfig::class.java] = Guardian()
    }
}
