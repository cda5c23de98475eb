package com.yy.mobile.ui.newgeneral

/**
 * 顶部背景变化事件
 **/
data class BasicChannelBackgroundChangeEvent(
        val imageUrl: String? = null
)
