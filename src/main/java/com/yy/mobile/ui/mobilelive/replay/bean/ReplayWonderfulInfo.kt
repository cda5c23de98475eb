/*
 * Plain holder for one replay highlight: a title and two times, all null until set.
 */
package com.yy.mobile.ui.mobilelive.replay.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class ReplayWonderfulInfo{

    var offset_time:Long?=null
    var title:String?=null
    var wonderful_time:Long?=null

    override fun toString(): String {
        return "ReplayWonderfulInfo(offset_time=$offset_time, title=$title, wonderful_time=$wonderful_time)"
    }


}
