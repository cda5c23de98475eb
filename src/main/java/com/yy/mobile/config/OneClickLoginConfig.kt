/*
 * Holds three per-carrier one-click login switches, each on only at 1 and off by default.
 */
package com.yy.mobile.config

class OneClickLoginConfig {
    var unicomSwitch = 0//1开，其它关  联通开关

    var telecomSwitch  = 0//1开，其它关  电信开关

    var cmicSwitch  = 0//1开，其它关  移动开关

    override fun toString(): String {
        return "OneClickLoginConfig(cmicSwitch=$cmicSwitch, telecomSwitch=$telecomSwitch, unicomSwitch=$unicomSwitch)"
    }
}
