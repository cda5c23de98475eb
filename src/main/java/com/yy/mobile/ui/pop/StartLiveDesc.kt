/*
 * Mutable holder for a list of Long values named continuousList, which starts empty on
 * construction.
 */
package com.yy.mobile.ui.pop

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class StartLiveDesc {

    var continuousList: ArrayList<Long>

    init {
        continuousList = arrayListOf()
    }

    override fun toString(): String {
        return "StartLiveDesc(continuousList=$continuousList)"
    }


}
