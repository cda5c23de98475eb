package com.yy.mobile.livebizwrapper.guideview.event

/**
 * @Description 订阅切换屏幕通知
 **/

data class ScreenPortraitChangeEvent(val isPortrait:Boolean)
