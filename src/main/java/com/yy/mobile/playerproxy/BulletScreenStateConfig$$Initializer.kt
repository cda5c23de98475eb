/*
 * Registers a new BulletScreenStateConfig1 under the BulletScreenStateConfig class key, replacing
 * any entry already in the map.
 */
package com.yy.mobile.playerproxy

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

open class `BulletScreenStateConfig$$Initializer` : PluginInitialization {
    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>) {
        map[BulletScreenStateConfig::class.java] = BulletScreenStateConfig1()
    }
}
