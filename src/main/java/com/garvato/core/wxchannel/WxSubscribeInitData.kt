/*
 * Gson-mapped init data carrying scene, templateId and reserved, each of which stays null when
 * absent from the JSON.
 */
package com.garvato.core.wxchannel

import com.google.gson.annotations.SerializedName

class WxSubscribeInitData {

    @SerializedName("scene")
    var scene: String? = null
    @SerializedName("templateId")
    var templateId: String? = null
    @SerializedName("reserved")
    var reserved: String? = null

    override fun toString(): String {
        return "WxSubscribeInitData(scene=$scene, templateId=$templateId, reserved=$reserved)"
    }
}
