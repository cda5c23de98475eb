/*
 * Mutable holder for a response with a code, a message and a list of entries, each with a sort
 * value, a sid and an id; both classes print their fields in toString.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class BanListData {

    var code: Int = 0
    var message: String? = null
    var data: List<BanDataBean>? = null


    @DontProguardClass
    class BanDataBean {

        var sort: Int = 0
        var sid: Long = 0
        var id: Int = 0

        override fun toString(): String {
            return "BanDataBean(sort=$sort, sid=$sid, id=$id)"
        }
    }

    override fun toString(): String {
        return "BanListData(code=$code, message=$message, data=$data)"
    }
}
