/*
 * Gson data class for a push message with title, desc, image url, a control string, notifyId (-1
 * when absent) and a JSON payload. getNotifyInfo parses the payload into NotifyInfo on first use
 * and caches it.
 */
package com.yy.mobile.abtest.innerpushandim

import com.google.gson.annotations.SerializedName
import com.yy.mobile.ui.notify.NotifyInfo
import com.yy.mobile.util.json.JsonParser

data class InnerPushEntity(
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "desc")
    val desc: String? = null,
    // NotifyInfo 的 json 字符串
    @SerializedName(value = "payload")
    val payload: String? = null,
    @SerializedName(value = "notification_ctrl")
    val notificationCtrl: String? = null,

    @SerializedName(value = "notify_id")
    val notifyId: Long = -1,
    @SerializedName(value = "img_url")
    val imgUrl: String? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString.
     */
    private var notifyInfo: NotifyInfo? = null

    fun getNotifyInfo(): NotifyInfo? {
        // Only a non-null result is kept, so a payload that parses to null is parsed again on
        // every call.
        if (notifyInfo == null) {
            notifyInfo = JsonParser.parseJson(payload, NotifyInfo::class.java)
        }
        return notifyInfo
    }
}
