package com.yy.mobile.ui.speakguide

import com.google.gson.annotations.SerializedName

/**
 * 气泡文案
 * @param buttonText 按钮文字
 * @param bubbleStyleText 样式类型的文字（非情感活动），（组件类型的话，该值没有用）
 * @param bubbleMessageText 文案内容
 */
data class SpeakGuideBubbleText(
    @SerializedName("bubbleStyleText")
    var bubbleStyleText: String = "",
    @SerializedName("buttonText")
    var buttonText: String = "",
    @SerializedName("bubbleMessageText")
    var bubbleMessageText: String = "",
)
