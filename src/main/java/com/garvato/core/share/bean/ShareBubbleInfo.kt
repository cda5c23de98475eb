/*
 * Gson fills these fields from JSON keys of the same names, and keys missing from the input leave
 * the ints at -1 and the strings empty.
 */
package com.garvato.core.share.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播间分享生成小助手气泡的信息
 */
class ShareBubbleInfo {

    @SerializedName("id")
    var id: Int = -1

    @SerializedName("priority")
    var priority: Int = -1

    @SerializedName("wordTrigger")
    var wordTrigger: String = ""

    @SerializedName("stayTrigger")
    var stayTrigger: Int = -1

    /**
     * The JSON key is spelled commondTrigger, so the annotation string must keep that exact
     * spelling for binding to work, even if the field is renamed.
     */
    @SerializedName("commondTrigger")
    var commondTrigger: Int = -1

    @SerializedName("shareContent")
    var shareContent: String = ""

    @SerializedName("shareIcon")
    var shareIcon: Int = -1

    override fun toString(): String {
        return "ShareBubbleInfo(id=$id, priority=$priority, wordTrigger='$wordTrigger', stayTrigger=$stayTrigger, commondTrigger=$commondTrigger, shareContent='$shareContent', shareIcon=$shareIcon)"
    }

}
