/*
 * Holds one scene's display-frequency rule, read by Gson from the JSON keys in each
 * @SerializedName. Renaming a Kotlin property keeps parsing the same, but editing an annotation
 * string changes which JSON field fills it.
 */
package com.yy.mobile.ui.standarddialog.entity

import com.google.gson.annotations.SerializedName

data class SDialogSceneRateEntity(
        /**
         * 场景类型 --规则
         */
        @SerializedName("type")
        val type: Int,
        /**
         * 已发数量（不含游侠和弹幕）-- 规则
         */
        @SerializedName("otherSend")
        val otherSend: Int,
        /**
         * 最大发生天数--规则
         */
        @SerializedName("dayLimit")
        val dayLimit: Int,
        /**
         * 最大直播日--规则
         */
        @SerializedName("liveLimit")
        val liveLimit: Int,
        /**
         * 最大爆点--规则
         */
        @SerializedName("immediatelyLimit")
        val immediatelyLimit: Int,
        /**
         * 最大停留次数--规则
         */
        @SerializedName("stayLimit")
        val stayLimit: Int,
        /**
         * 最大浏览天数--规则
         */
        @SerializedName("scanLimit")
        val scanLimit: Int,
        /**
         * 近期爆点数--规则
         */
        @SerializedName("hotImmediatelyLimit")
        val hotImmediatelyLimit: Int,
        /**
         * 弹窗间隔--规则
         */
        @SerializedName("popupGap")
        val popupGap: Int
) {
    /**
     * Named values 0, 1 and 2. Nothing here checks that type is one of them, so any integer read
     * from JSON is kept.
     */
    companion object {
        const val TYPE_NONE = 0
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2
    }
}
