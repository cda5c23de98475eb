/*
 * Pairs a bubble's hotword with its content text; equality compares both strings.
 */
package com.yy.mobile.livebizwrapper.hotword

data class HotwordBubbleEvent(
    val bubbleSceneWord: String, // 热词
    val bubbleContent: String // 内容
)
