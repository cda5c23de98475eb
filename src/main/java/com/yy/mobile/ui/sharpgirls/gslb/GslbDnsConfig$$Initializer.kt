/*
 * Registers GslbDnsConf as the config-centre entry that serves GslbDnsConfig, keyed by that class
 * in the loader's map.
 */
package com.yy.mobile.ui.sharpgirls.gslb

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `GslbDnsConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[GslbDnsConfig::class.java] = GslbDnsConf()
    }
}
