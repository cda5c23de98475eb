/*
 * Holds one boolean flag, off by default, with a toString that shows its value.
 */
package com.yy.mobile.config

class StartupOptConfig {

    var open: Boolean = false

    override fun toString(): String {
        return "StartupOptConfig(open=$open)"
    }
}
