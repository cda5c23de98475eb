/*
 * Holds an optional StartupConfig; the setter returns this for chaining, and the getter yields
 * null until it is set.
 */
package com.yy.booster.trace.config

import com.yy.booster.base.config.BaseConfig

class TraceConfig : BaseConfig() {
    private var mStartUpConfig: StartupConfig? = null

    fun getStartUpConfig(): StartupConfig? {
        return mStartUpConfig
    }

    fun setStartupConfig(startupConfig: StartupConfig): TraceConfig {
        mStartUpConfig = startupConfig
        return this
    }
}
