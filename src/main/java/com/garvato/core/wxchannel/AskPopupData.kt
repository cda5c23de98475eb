/*
 * Gson-mapped holder for a single url, which stays empty if the JSON omits it.
 */
package com.garvato.core.wxchannel

import com.google.gson.annotations.SerializedName

class AskPopupData {

    @SerializedName("url")
    var url:String=""

    override fun toString(): String {
        return "AskPopupData(url='$url')"
    }
}
