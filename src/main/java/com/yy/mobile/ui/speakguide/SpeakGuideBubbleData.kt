package com.yy.mobile.ui.speakguide

import com.google.gson.annotations.SerializedName

/**
 * @param dayCountLimit 每日气泡展示次数上限 -1：不限，0：不显示
 * @param scenesInfos 气泡配置
 * @param defaultText 默认文案
 */
data class SpeakGuideBubbleData(
    @SerializedName("dayCountLimit")
    var dayCountLimit: Int,
    @SerializedName("scenesInfos")
    var scenesInfos: List<SpeakGuideBubbleModel>?,
    @SerializedName("defaultText")
    var defaultText: List<String>?,
    @SerializedName("bubbleType")
    var bubbleType: Int = 0 // 1: 组件模式 2: 实时模式 0: 文案调整模式
)
