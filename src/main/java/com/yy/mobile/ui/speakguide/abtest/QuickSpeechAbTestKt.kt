@file:JvmName("QuickSpeechAbTestKt")

package com.yy.mobile.ui.speakguide.abtest

/**
 * AB实验组
 */
const val abTestKey = "yy_Android_800_kjfy"
