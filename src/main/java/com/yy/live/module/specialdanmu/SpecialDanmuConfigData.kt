/*
 * Holds the danmu config switch, which defaults to 1; SpecialDanmuModule treats only 1 as on.
 */
package com.yy.live.module.specialdanmu

class SpecialDanmuConfigData {
    var switch: Int = 1

    fun parse(switch: Int) {
        this.switch = switch
    }

    override fun toString(): String {
        return "SpecialDanmuConfigData(switch=$switch)"
    }
}
