/*
 * Holds one reporting flag that starts at 0, with a readable toString.
 */
package com.yy.mobile.config

class ResNotFoundConfig {
    /**
     * 1:上报日志开，其它：关闭
     */
    var data = 0

    override fun toString(): String {
        return "ResNotFoundConfig(data=$data)"
    }
}
