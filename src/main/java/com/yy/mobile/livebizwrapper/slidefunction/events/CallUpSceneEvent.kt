package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 召回用户倒计时添加或更新事件
 *
 * @property callUpNum 召回用户人数
 * @property isShow 是否予以展示
 */
data class CallUpSceneEvent(val callUpNum: Long, val isShow: Boolean = true)
