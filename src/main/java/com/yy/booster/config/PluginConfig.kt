/*
 * Holds a nested Builder with two mutable settings, enabled and name, which default to false and
 * an empty string.
 */
package com.yy.booster.config

class PluginConfig {

    class Builder {
        var enabled: Boolean = false
        var name: String = ""
    }
}
