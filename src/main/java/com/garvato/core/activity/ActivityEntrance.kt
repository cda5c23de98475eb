/*
 * Holds one activity entrance configuration as parsed from JSON by Gson. Each property maps to a
 * JSON key through @SerializedName, and every property has a default, so the class has a
 * no-argument constructor and any key missing from the payload leaves its default in place. The
 * type does nothing beyond storing values and building a debug string, so the code that reads it
 * decides what the values mean. ActivityEntranceList groups several instances together.
 */
package com.garvato.core.activity

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * 活动入口配置
 */
@DontProguardClass
class ActivityEntrance {

    @field:SerializedName("title")
    var title: String? = null
    /**
     * startTime and endTime are numeric Longs, while showEndTime, actStartTime and actEndTime are
     * kept as raw strings and are not parsed here.
     */
    @field:SerializedName("startTime")
    var startTime: Long = 0
    @field:SerializedName("endTime")
    var endTime: Long = 0
    @field:SerializedName("showEndTime")
    var showEndTime: String = ""
    @field:SerializedName("actStartTime")
    var actStartTime: String = ""
    @field:SerializedName("actEndTime")
    var actEndTime: String = ""
    @field:SerializedName("garvaTo")
    var garvaTo: String = ""
    @field:SerializedName("image")
    var image: String = ""

    /**
     * Flags such as this one are plain Ints rather than Booleans, so any integer the JSON sends is
     * stored as is, and an absent key leaves 0.
     */
    @field:SerializedName("isPopupShow")
    var isPopupShow: Int = 0
    @field:SerializedName("isEntryShow")
    var isEntryShow: Int = 0
    @field:SerializedName("retractSpecialEffect")
    var retractSpecialEffect: Int = 0
    @field:SerializedName("activityId")
    var activityId: Int = 0
    @field:SerializedName("tabImage")
    var tabImage: String = ""
    @field:SerializedName("tabBottomImage")
    var tabBottomImage: String = ""
    @field:SerializedName("channelImage")
    var channelImage: String = ""
    @field:SerializedName("channelBottomImage")
    var channelBottomImage: String = ""
    @field:SerializedName("imImage")
    var imImage: String = ""
    @field:SerializedName("channelRetentionTime")
    var channelRetentionTime: Int = 0
    @field:SerializedName("isRock")
    var isRock: Int = 0
    @field:SerializedName("rockRate")
    var rockRate: Int = 0

    @field:SerializedName("baseChannelImage")
    var baseChannelImage: String = ""
    @field:SerializedName("imageDisplay")
    var imageDisplay: String = ""

    @field:SerializedName("activitySideDisplay")
    var activitySideDisplay: Int = 0

    @field:SerializedName("activityCloseEnable")
    var activityCloseEnable: Int = 0

    @field:SerializedName("activityLiveLimit")
    var activityLiveLimit: Int = 0

    @field:SerializedName("activityWebviewUrl")
    var activityWebviewUrl: String = ""

    @field:SerializedName("baseChannelImage735")
    var baseChannelImage735: String = ""

    @field:SerializedName("channelImage735")
    var channelImage735: String = ""

    /**
     * Unlike the earlier image fields, which default to an empty string, this one is nullable and
     * defaults to null, so readers see null both for an absent key and for an explicit JSON null.
     */
    @field:SerializedName("centerChannelImg")
    var centerChannelImg: String? = null

    @field:SerializedName("centerLatelyVisitImg")
    var centerLatelyVisitImg: String? = null

    @field:SerializedName("activityWebviewUrl735")
    var activityWebviewUrl735: String = ""

    @field:SerializedName("popupDisplay")
    var popupDisplay: String? = null

    @field:SerializedName("centerImg")
    var centerImg: String? = null

    @field:SerializedName("popupWebviewUrl")
    var popupWebviewUrl: String? = null

    @field:SerializedName("activityCloseStyle")
    var activityCloseStyle: Int = 0

    @field:SerializedName("hideThumbnail")
    var hideThumbnail: String? = null

    @field:SerializedName("showTarget")
    var showTarget: Int = 0

    @field:SerializedName("bubbleTitle")
    var bubbleTitle: String? = null

    @field:SerializedName("bubbleSubTitle")
    var bubbleSubTitle: String? = null

    @field:SerializedName("bubbleShow")
    var bubbleShow: Int = 0

    @field:SerializedName("bubbleTime")
    var bubbleTime: Int = 0

    var extInfo: Map<String, String>? = null

    override fun toString(): String {
        // Lists every annotated property by its Kotlin name, with null values printed as the text
        // null; extInfo is left out, so it never appears in logs built from this string.
        return "ActivityEntrance(title=$title, startTime=$startTime, endTime=$endTime, showEndTime='$showEndTime', actStartTime='$actStartTime', actEndTime='$actEndTime', garvaTo='$garvaTo', image='$image', isPopupShow=$isPopupShow, isEntryShow=$isEntryShow, retractSpecialEffect=$retractSpecialEffect, activityId=$activityId, tabImage='$tabImage', tabBottomImage='$tabBottomImage', channelImage='$channelImage', channelBottomImage='$channelBottomImage', imImage='$imImage', channelRetentionTime=$channelRetentionTime, isRock=$isRock, rockRate=$rockRate, baseChannelImage='$baseChannelImage', imageDisplay='$imageDisplay', activitySideDisplay=$activitySideDisplay, activityCloseEnable=$activityCloseEnable, activityLiveLimit=$activityLiveLimit, activityWebviewUrl='$activityWebviewUrl', baseChannelImage735='$baseChannelImage735', channelImage735='$channelImage735', centerChannelImg=$centerChannelImg, centerLatelyVisitImg=$centerLatelyVisitImg, activityWebviewUrl735='$activityWebviewUrl735', popupDisplay=$popupDisplay, centerImg=$centerImg, popupWebviewUrl=$popupWebviewUrl', activityCloseStyle=$activityCloseStyle', hideThumbnail=$hideThumbnail，showTarget=$showTarget, bubbleTitle=$bubbleTitle,bubbleSubTitle=$bubbleSubTitle, bubbleShow=$bubbleShow, bubbleTime=$bubbleTime"
    }
}
