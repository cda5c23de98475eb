/*
 * Holds keep-alive settings: a wake interval that starts at 0, a maximum of 3 tries, and two flags
 * that start false.
 */
package com.yy.mobile.config

class KeepAliveConfig {
    /**
     * 唤醒间隔,如30（30秒，有小波动）
     */
    var value = 0

    /**
     * 最大尝试次数
     */
    var maxTry = 3

    /**
     * 后台保活是否自动开启
     */
    var autoSwitch = false

    /**
     * 是否使用新版方案
     */
    var newEdition = false

    override fun toString(): String {
        return "KeepAliveConfig(value=$value maxTry=$maxTry autoSwitch=$autoSwitch newEdition=$newEdition)"
    }
}
