/*
 * Wraps the JSON "data" array as MiniShareInfo items, and the list stays empty when that key is
 * absent.
 */
package com.garvato.core.share.bean

import com.google.gson.annotations.SerializedName

class MiniShareInfoList {

    @SerializedName("data")
    var infoList: List<MiniShareInfo> = mutableListOf()

    override fun toString(): String {
        return "MiniShareInfoList(infoList=$infoList)"
    }
}
