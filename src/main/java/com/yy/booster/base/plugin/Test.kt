/*
 * Contract for receiving a typed IConfig subclass to configure with.
 */
package com.yy.booster.base.plugin

import com.yy.booster.base.config.IConfig

interface Test<T : IConfig> {
    fun configure(config: T)
}
