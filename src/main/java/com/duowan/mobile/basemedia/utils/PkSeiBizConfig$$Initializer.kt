/*
 * Adds one entry keyed by the PkSeiBizConfig class to the map passed to loadInto, replacing any
 * earlier value under that key.
 */
package com.duowan.mobile.basemedia.utils

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `PkSeiBizConfig$$Initializer` : PluginInitialization {
    override fun loadInto(initList: MutableMap<Class<*>, BaseConfig<*>>) {
        initList[PkSeiBizConfig::class.java] = PKLiveStreamSei()
    }
}
