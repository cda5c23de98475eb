/*
 * Holds the bubble entries parsed from the JSON "data" array.
 */
package com.garvato.core.share.bean

import com.google.gson.annotations.SerializedName

class ShareBubbleInfoList {

    @SerializedName("data")
    var infoList: MutableList<ShareBubbleInfo> = mutableListOf()
}
