/*
 * When the config center loads this plugin, a RouteWhiteList is registered as the config target
 * under the UnionRouteWhiteList class key.
 */
package com.yy.mobile.ycloud.unionimpl.route

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

open class `UnionRouteWhiteList$$Initializer` : PluginInitialization{
    override fun loadInto(configTargets: MutableMap<Class<*>, BaseConfig<*>>) {
        configTargets[UnionRouteWhiteList::class.java] = RouteWhiteList()
    }
}
