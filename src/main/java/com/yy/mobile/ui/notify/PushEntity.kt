/*
 * Holds a notification push decoded by Gson from JSON, with the payload kept as a raw string and
 * parsed into NotifyInfo only on demand.
 */
package com.yy.mobile.ui.notify

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.json.JsonParser

/**
 *App push 通知栏推送实体
 */

data class PushEntity(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("payload")
        val payload: String? = null,
        @SerializedName("notification_ctrl")
        val notificationCtrl: String? = null,
        @SerializedName("notify_id")
        val notifyId: Long = -1,
        @SerializedName("img_url")
        val imgUrl: String? = null
) {
    /**
     * Cache of the parsed payload; internal, so code in the same module can set it directly.
     */
    internal var notifyInfo: NotifyInfo? = null

    /**
     * Parses payload on the first call and reuses the result afterwards; a null parse result leads
     * to a new parse on the next call.
     */
    fun getNotifyInfo(): NotifyInfo? {
        if (notifyInfo == null)
            notifyInfo = JsonParser.parseJson<NotifyInfo>(payload, NotifyInfo::class.java)

        return notifyInfo
    }
}
