/*
 * Gives BaseContext.getConfig the live plugin-to-config map; Booster.init installs the
 * implementation.
 */
package com.yy.booster.base

import com.yy.booster.base.config.IConfig
import com.yy.booster.base.plugin.BasePlugin

interface LoadPluginsMapListener {
    fun getPluginsMap(): HashMap<BasePlugin<*>, IConfig>
}
