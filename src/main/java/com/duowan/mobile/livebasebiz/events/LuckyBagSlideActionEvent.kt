package com.duowan.mobile.livebasebiz.events

/**
 * 开始展示礼物列表时点击幸运礼物
 */
class LuckyBagSlideActionEvent
