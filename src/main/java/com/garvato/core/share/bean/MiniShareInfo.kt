/*
 * Gson-bound record for one share entry, holding an id, shareRule, priority and shareTitle text.
 * Missing numeric keys stay at -1 and a missing title stays empty, so callers can tell when a
 * value is absent.
 */
package com.garvato.core.share.bean

import com.google.gson.annotations.SerializedName

class MiniShareInfo {

    /**
     * id
     */
    @SerializedName("id")
    var id: Int = -1

    /**
     * 第几次分享
     */
    @SerializedName("shareRule")
    var shareRule: Int = -1

    /**
     * 优先级
     */
    @SerializedName("priority")
    var priority: Int = -1

    /**
     * 分享的内容
     */
    @SerializedName("shareTitle")
    var shareTitle: String = ""


    override fun toString(): String {
        return "MiniShareInfo(id=$id, shareRule=$shareRule, priority=$priority, shareTitle='$shareTitle')"
    }


}
