package com.duowan.mobile.livebasebiz.events

/**
 * @Description 点击分享小气泡事件
 */
class ClickShareBubbleEvent(var show: Boolean)
