/*
 * Describes one speech-guide bubble as parsed by Gson and picks the two lines of text it shows.
 * pickDisplayText chooses between the configured customizeTexts and the hot-word entry from the
 * chat emotion core, in an order set by textPriority, and picks a random item from whichever list
 * wins. bubbleType sits outside the primary constructor, so it is left out of equals, hashCode and
 * copy, and the custom toString adds it back.
 */
package com.yy.mobile.ui.speakguide

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * 单个气泡的显示内容，状态等信息
 */
data class SpeakGuideBubbleModel(
    // 未发过一句话 ：01 ；已发过一句话 : 02
    @SerializedName("speechScenes")
    var speechScenes: String = "",
    // 入场 ：01、停留 : 02、再次进场 : 03
    @SerializedName("timeScenes")
    var timeScenes: String = "",
    // 运营配置文字的展示优先级（1：运营文字、2：热词文字）
    @SerializedName("textPriority")
    var textPriority: Int,
    // 进入直播间后，经过多久(秒)展示气泡
    @SerializedName("triggerTime")
    var triggerTime: Int,
    // 直播间其他人的发言数量，当发言数量到达该值时，展示气泡
    @SerializedName("otherSpeakCount")
    var otherSpeakCount: Int,
    // 关闭时长(秒)
    @SerializedName("closeTime")
    var closeTime: Int,
    // 样式类型文字（非情感类活动）
    @SerializedName("generalBubbleStyleText")
    var generalBubbleStyleText: String = "",
    // 文案内容（非情感类活动，为组件定制字段）
    @SerializedName("customizeTexts")
    var customizeTexts: List<SpeakGuideBubbleText>?,

    ) {

    /**
     * Gson can still fill this from a bubbleType key through the field name, and the two helpers
     * below test it for 2 and 1.
     */
    var bubbleType: Int = 0 // 1: 组件模式 2: 实时模式 0: 文案调整模式

    fun isSecondBubbleType(): Boolean {
        // 实时模式
        return bubbleType == 2
    }

    fun isFirstBubbleType(): Boolean {
        // 组件
        return bubbleType == 1
    }


    /**
     * 热词优先级：调用方不需要判断.
     * return first: 样式文字第一行
     *        second: 样式文字第二行
     */
    fun pickDisplayText(): Pair<String, String>? {
        MLog.info("SpeakGuideBubbleModel", "show model is $this")
        // Priority 1 prefers customizeTexts and falls back to any non-empty hot words, while
        // priority 2 tries hot words with subClassId 1, then customizeTexts, then hot words with
        // subClassId 0. Any other value returns null at once.
        if (textPriority == 1) {
            // 运营文字
            customizeTexts.takeIf { it?.isNotEmpty() == true }?.apply {
                // indices.random() is only reached on a non-empty list, so it cannot throw, and
                // both lines come from the same picked entry.
                val textIndex = indices.random()
                val first = get(textIndex).bubbleStyleText
                val second = get(textIndex).bubbleMessageText
                MLog.info("SpeakGuideBubbleModel", "model.customizeTexts is notEmpty")
                return Pair(first, second)
            }
            // 不管是情感还是非情感 都尝试走 fetchHotWord 兜底
            CoreFactory.getCore(IChatEmotionCore::class.java).getHotWordEntry().apply {
                words.takeIf { it?.isNotEmpty() == true }?.apply {
                    val textIndex = indices.random()
                    val first = generalBubbleStyleText
                    val second = get(textIndex)
                    MLog.info("SpeakGuideBubbleModel", "fetchHotWord is notEmpty()")
                    return Pair(first, second)
                }
            }
        } else if (textPriority == 2) {
            // 热词文字(还是需要判断 subClassId)
            CoreFactory.getCore(IChatEmotionCore::class.java).getHotWordEntry().apply {
                words.takeIf { it?.isNotEmpty() == true && subClassId == 1 }?.apply {
                    val textIndex = indices.random()
                    val first = generalBubbleStyleText
                    val second = get(textIndex)
                    MLog.info("SpeakGuideBubbleModel", "fetchHotWord.words.isNotEmpty() && fetchHotWord.wordType == 1")
                    return Pair(first, second)
                }
                // 没有热词的情况下，走定制文案
                customizeTexts.takeIf { it?.isNotEmpty() == true }?.apply {
                    val textIndex = indices.random()
                    val first = get(textIndex).bubbleStyleText
                    val second = get(textIndex).bubbleMessageText
                    MLog.info("SpeakGuideBubbleModel", "model.customizeTexts is notEmpty")
                    return Pair(first, second)
                }
                // 热词也没有，subClassId=0(热词则为纯文本)
                words.takeIf { it?.isNotEmpty() == true && subClassId == 0 }?.apply {
                    val textIndex = indices.random()
                    val first = generalBubbleStyleText
                    val second = get(textIndex)
                    MLog.info("SpeakGuideBubbleModel", "fetchHotWord.words.isNotEmpty() && fetchHotWord.wordType == 0")
                    return Pair(first, second)
                }
            }
        }
        // Reached when textPriority is neither 1 nor 2, or when every candidate list was null or
        // empty.
        return null
    }

    override fun toString(): String {
        return "SpeakGuideBubbleModel(speechScenes='$speechScenes', timeScenes='$timeScenes', " +
                "textPriority=$textPriority, triggerTime=$triggerTime, otherSpeakCount=$otherSpeakCount, " +
                "closeTime=$closeTime, generalBubbleStyleText='$generalBubbleStyleText', " +
                "customizeTexts=$customizeTexts, bubbleType=$bubbleType)"
    }
}
