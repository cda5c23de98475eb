/*
 * Registers a new WebRedirectBlackList under the UnionWebRedirectBlackList class key, replacing
 * any entry already stored for that key.
 */
package com.yy.mobile.ui.webviewutil

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `UnionWebRedirectBlackList$$Initializer` : PluginInitialization {
    override fun loadInto(boomMethodMap: MutableMap<Class<*>, BaseConfig<*>>) {
        boomMethodMap[UnionWebRedirectBlackList::class.java] = WebRedirectBlackList()
    }
}
