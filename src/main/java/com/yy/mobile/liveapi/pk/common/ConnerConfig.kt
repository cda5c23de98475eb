/*
 * Holds an integer enable flag that defaults to 0.
 */
package com.yy.mobile.liveapi.pk.common

class ConnerConfig {

    var isEnable = 0

    override fun toString(): String {
        return "ConnerConfig(isEnable=$isEnable)"
    }


}
