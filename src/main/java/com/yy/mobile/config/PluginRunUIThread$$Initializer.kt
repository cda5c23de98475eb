/*
 * Registers PluginRunUIThread: loadInto maps that class to a new plugin_run_conf, replacing any
 * earlier entry.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `PluginRunUIThread$$Initializer` : PluginInitialization {

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[PluginRunUIThread::class.java] = plugin_run_conf()
    }
}
