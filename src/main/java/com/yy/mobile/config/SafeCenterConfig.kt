/*
 * Holds one unbinding switch that starts at 0, with a readable toString.
 */
package com.yy.mobile.config

class SafeCenterConfig {
    var canUnbindThird = 0//1开启可以解绑 其它关闭不可以解绑

    override fun toString(): String {
        return "SafeCenterConfig (canUnbindThird=$canUnbindThird)"
    }
}
