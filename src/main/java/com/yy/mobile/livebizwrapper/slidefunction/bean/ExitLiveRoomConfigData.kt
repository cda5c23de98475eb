/*
 * Holds the exit-room setting: whether leaving the live room shows a pop, and the pop URL, both
 * off or empty by default.
 */
package com.yy.mobile.livebizwrapper.slidefunction.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ExitLiveRoomConfigData {
    /**
     * 退出直播间是否出pop，true出，false不出
     */
    var ifPop: Boolean = false

    /**
     * pop地址
     */
    var popUrl: String = ""

    override fun toString(): String {
        return "isPop=$ifPop" + " popUrl=" + popUrl
    }
}
