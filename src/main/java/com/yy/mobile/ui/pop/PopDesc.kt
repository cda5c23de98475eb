/*
 * Mutable counters for a pop: how many times it was shown, plus its first and last show times, all
 * starting at zero.
 */
package com.yy.mobile.ui.pop

import com.yy.mobile.util.DontProguardClass

/**
 * @Description pop 描述
 */
@DontProguardClass
class PopDesc {
    var showCnt: Int = 0
    var lastShowTime: Long = 0L
    var firstShowTime: Long = 0L

    constructor()

    override fun toString(): String {
        return "PopDesc(showCnt=$showCnt, lastShowTime=$lastShowTime, firstShowTime=$firstShowTime)"
    }


}
