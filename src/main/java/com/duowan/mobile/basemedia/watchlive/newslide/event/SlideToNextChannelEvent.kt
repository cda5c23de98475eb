package com.duowan.mobile.basemedia.watchlive.newslide.event

/**
 * ui滑动请求下一个频道,是否需要播放动画
 */
class SlideToNextChannelEvent(val needAnim: Boolean = false)
