/*
 * Serializable popup configuration read from JSON by Gson, holding display window, trigger, room
 * and frequency fields. The companion object defines the codes that several Int fields take.
 * getPopupTypeLevel turns popupType into the rank that StandardDialogUtil compares first when
 * choosing a popup.
 */
package com.yy.mobile.ui.standarddialog.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SDialogPopupEntity(
    @SerializedName(value = "bizStandardDialog") val bizStandardDialog: String = BIZ,
    @SerializedName(value = "id") val id: Long,
    @SerializedName(value = "popupCode") val popupCode: String?,
    @SerializedName(value = "name") val name: String?,
    @SerializedName(value = "popupType") val popupType: Int = 0,
    @SerializedName(value = "popupRegion") val popupRegion: Int = 0,//中部弹窗
    @SerializedName(value = "pushType") val pushType: Int = 0,
    @SerializedName(value = "showStartTime") val showStartTime: Long,
    @SerializedName(value = "showEndTime") val showEndTime: Long,
    @SerializedName(value = "showStartHour") val showStartHour: String?,
    @SerializedName(value = "showEndHour") val showEndHour: String?,
    @SerializedName(value = "triggerRule") val triggerRule: Int = 0, //0未知 1立即弹出 2关闭间隔时间（上次关闭时间+间隔时间<=当前时间） 3扫货 4直播热度达到某一个点位
    @SerializedName(value = "roomType") val roomType: Int = 0,
    @SerializedName(value = "linkCmd") val linkCmd: String?,
    @SerializedName(value = "stayGap") val stayGap: Int,
    @SerializedName(value = "scanPos") val scanPos: Int,
    @SerializedName(value = "priority") val priority: Int,
    @SerializedName(value = "dayTotal") val dayTotal: Int,
    @SerializedName(value = "allTotal") val allTotal: Int,
    @SerializedName(value = "loginStatus") val loginStatus: Int, //是否需要满足登录才显示 1 需要登录，0 不需要
) : Serializable {

    companion object {
        const val BIZ = "bizStandardDialog"

        const val TYPE_PUSH_UNKNOWN = 0

        /**
         * pushType codes, with 1 and 2 naming the push target as IDX and ROOM, and 0 meaning
         * unknown.
         */
        const val TYPE_PUSH_IDX = 1
        const val TYPE_PUSH_ROOM = 2

        /**
         * popupType codes, whose rank during arbitration comes from getPopupTypeLevel rather than
         * from these numeric values.
         */
        const val TYPE_POPUP_UNKNOWN = 0
        const val TYPE_POPUP_REVENUE = 1
        const val TYPE_POPUP_STRATEGY = 2
        const val TYPE_POPUP_ACTIVITY = 3
        const val TYPE_POPUP_OTHER_SEND = 4//其他渠道下发

        /**
         * roomType codes, where the field's default of 0 is UNKNOWN.
         */
        const val TYPE_ROOM_UNKNOWN = 0
        const val TYPE_ROOM_ENTERTAINMENT = 1
        const val TYPE_ROOM_BASE = 2
        const val TYPE_ROOM_ALL = 3

        /**
         * triggerRule codes, where the field's default of 0 is UNKNOWN.
         */
        const val TRIGGER_RULE_UNKNOWN = 0
        const val TRIGGER_RULE_IMMEDIATELY = 1
        const val TRIGGER_RULE_POPUP_GAP = 2
        const val TRIGGER_RULE_SCAN = 3
        const val TRIGGER_RULE_TO_HOT = 4

        const val POPUP_REGION_UNKNOWN = 0
        const val POPUP_REGION_CENTER = 1
    }

    /**
     * 获取弹窗类型等级
     */
    fun getPopupTypeLevel():Int{
        // The ranking does not follow the code order: REVENUE is code 1 but level 3, and
        // OTHER_SEND ranks highest. Unknown or unlisted types rank 0, the same as the starting
        // level in the arbitration, so they can only win when no candidate ranks higher.
        return when(popupType){
            TYPE_POPUP_OTHER_SEND -> 4  //其他channel下发的最高
            TYPE_POPUP_REVENUE -> 3     //营收弹窗
            TYPE_POPUP_STRATEGY -> 2    //策略弹窗
            TYPE_POPUP_ACTIVITY -> 1    //活动弹窗
            else -> {0}
        }
    }


}
