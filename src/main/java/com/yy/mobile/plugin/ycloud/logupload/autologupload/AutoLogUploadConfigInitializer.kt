/*
 * Registers an AutoLogUploadConf under the AutoLogUploadConfig class key, so config lookups by
 * that class resolve to it.
 */
package com.yy.mobile.plugin.ycloud.logupload.autologupload

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `AutoLogUploadConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[AutoLogUploadConfig::class.java] = AutoLogUploadConf()
    }
}
