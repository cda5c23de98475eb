package com.duowan.mobile.livebasebiz.events

/**
 * 开始展示礼物列表时点击我的幸运礼物
 */
class MyLuckyBagSlideActionEvent
