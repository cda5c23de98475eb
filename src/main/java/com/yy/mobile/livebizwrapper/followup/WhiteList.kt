/*
 * Holds a list of ChannelWhite entries and turns their sids into strings.
 */
package com.yy.mobile.livebizwrapper.followup

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class WhiteList {
    val data: List<ChannelWhite> = ArrayList()

    /**
     * Keeps only positive sids, in list order, and keeps duplicates. For example, sids 12, 0, -3,
     * 12 give ["12", "12"].
     */
    fun asStrList(): List<String> {
        val list = ArrayList<String>()
        data.forEach{
            if(it.sid > 0) list.add(it.sid.toString())
        }
        return list
    }
}
