/*
 * Holds a tagged string config value that starts empty, and registers a union_subprocess_blacklist
 * instance in the config map under this class's key.
 */
package com.yy.mobile.ycloud.unionimpl.subprocess

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class TransvodSubProcessBlackList {
    companion object {
        const val TAG: String = "TransvodSubProcessBlackList"
    }
    var data = ""
}

class `TransvodSubProcessBlackList$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[TransvodSubProcessBlackList::class.java] = union_subprocess_blacklist()
    }
}
