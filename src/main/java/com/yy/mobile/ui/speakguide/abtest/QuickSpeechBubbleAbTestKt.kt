@file:JvmName("QuickSpeechBubbleAbTestKt")

package com.yy.mobile.ui.speakguide.abtest

/**
 * AB实验组
 */
const val bubbleAbTestKey = "yy_Android_810_dhk"
