/*
 * Mutable record pairing a list of FollowInfo entries with a last show time. The list starts empty
 * on construction and can be replaced through its setter.
 */
package com.yy.mobile.ui.pop

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class FollowListDesc {

    var followList: ArrayList<FollowInfo>
    var lastShowTime: Long = 0L

    init {
        followList = arrayListOf()
    }

    override fun toString(): String {
        return "FollowListDesc(followList=$followList, lastShowTime=$lastShowTime)"
    }


}
