/*
 * Pushes the stored settings into the SDK config and commits them with config.apply().
 */
package com.duowan.mobile.main.kinds.builder

class KindsConfigBuilder : BaseConfigBuilder() {
    override fun apply() {
        applyConfig()
        config.apply()
    }

    override fun build(): BaseConfigBuilder {
        return this
    }
}
