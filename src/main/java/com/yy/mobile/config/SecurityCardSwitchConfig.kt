/*
 * Holds one Android switch that starts at 0, with a readable toString.
 */
package com.yy.mobile.config

class SecurityCardSwitchConfig {
    var androidSwitch = 0 //1开，其它关

    override fun toString(): String {
        return "SecurityCardSwitchConfig(androidSwitch=$androidSwitch)"
    }
}
