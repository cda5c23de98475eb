/*
 * Holds one left-top activity entry: name, id, URL, priority, group, refresh interval, animation
 * flag and URL, plus a JSON string set after construction.
 */
package com.yy.live.module.leftTopWebView

class LeftTopActWebInfo (val actName: String, val actId: Int, val url: String, val priority: Int, val groupName: String,
                         var interval: Long = 0L, var isAnimation: Int = 0, var animationUrl: String = "") {



    /**
     * An entry is valid only when both actName and url are non-empty; an empty groupName or
     * animationUrl does not matter.
     */
    fun isValid(): Boolean {
        return actName.isNotEmpty() && url.isNotEmpty()
    }

    override fun toString(): String {
        var str = "LeftTopActWebInfo(actName='$actName', actId=$actId, url='$url', priority=$priority, groupName='$groupName', isAnimation=$isAnimation, animationUrl='$animationUrl', jsonStr='$jsonStr')"
        return str
    }

    var jsonStr: String = ""
}
