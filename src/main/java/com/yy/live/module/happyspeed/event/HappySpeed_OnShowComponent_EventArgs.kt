/*
 * Carries the page url and dialog size for showing the component; they default to empty and zero.
 */
package com.yy.live.module.happyspeed.event

class HappySpeed_OnShowComponent_EventArgs(val url: String = "",
                                            val dialogWidth: Int = 0,
                                            val dialogHeight: Int = 0) {
    override fun toString(): String {
        return "HappySpeed_OnShowComponent_EventArgs(url='$url', dialogWidth=$dialogWidth, dialogHeight=$dialogHeight)"
    }

}
