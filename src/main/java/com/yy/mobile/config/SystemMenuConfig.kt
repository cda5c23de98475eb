/*
 * Holds one integer setting, 0 by default, printed by toString.
 */
package com.yy.mobile.config

class SystemMenuConfig {

    var open = 0

    override fun toString(): String {
        return "SysMenuStatConfig(open=$open)"
    }
}
