/*
 * Gson model of ten integer settings: total and per-day counts for location, receive popup and
 * present popup, two stay times and two switches. Each field is 0 when absent, so an omitted value
 * looks the same as an explicit 0.
 */
package com.yy.mobile.abtest.guideenterchannel.data

import com.google.gson.annotations.SerializedName

class QuantificationCfgInfo {
    @SerializedName("locationTotalCnt")
    var locationTotalCnt = 0

    @SerializedName("locationDayCnt")
    var locationDayCnt = 0

    @SerializedName("listStayTime")
    var listStayTime = 0

    @SerializedName("receivePopupTotalCnt")
    var receivePopupTotalCnt = 0

    @SerializedName("receivePopupDayCnt")
    var receivePopupDayCnt = 0

    @SerializedName("presentPopupTotalCnt")
    var presentPopupTotalCnt = 0

    @SerializedName("presentPopupDayCnt")
    var presentPopupDayCnt = 0

    @SerializedName("channelStayTime")
    var channelStayTime = 0

    /**
     * Both switches are plain Ints rather than Booleans, so any value is carried as-is for callers
     * to read.
     */
    @SerializedName("nearTabSwitch")
    var nearTabSwitch = 0

    @SerializedName("popupSwitch")
    var popupSwitch = 0

    override fun toString(): String {
        return "QuantificationCfgInfo: locationTotalCnt: $locationTotalCnt, locationDayCnt: $locationDayCnt, receivePopupTotalCnt: $receivePopupTotalCnt, listStayTime: $listStayTime, receivePopupDayCnt: $receivePopupDayCnt, presentPopupTotalCnt: $presentPopupTotalCnt, presentPopupDayCnt: $presentPopupDayCnt, channelStayTime: $channelStayTime, nearTabSwitch: $nearTabSwitch, popupSwitch: $popupSwitch"
    }
}
