/*
 * Holds one switch value, -1 by default, with a readable toString for logging.
 */
package com.yy.mobile.config

class HeatValueConfig {
    var heatSwitch = -1//默认关闭1:开启

    override fun toString(): String {
        return "HeatValueConfig(heatSwitch=$heatSwitch)"
    }
}
