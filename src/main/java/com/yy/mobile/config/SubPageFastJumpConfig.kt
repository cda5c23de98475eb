/*
 * Holds one integer setting that stays -1 until a value is assigned.
 */
package com.yy.mobile.config

class SubPageFastJumpConfig {

    var data: Int = -1

    override fun toString(): String {
        return "SubPageFastJumpConfig(data=$data)"
    }
}
