/*
 * Holds one integer setting, -1 until assigned, printed by toString.
 */
package com.yy.mobile.config

class WebSilentPlayConfig {

    var canPlay: Int = -1

    override fun toString(): String {
        return "[canPlay]: $canPlay"
    }
}
