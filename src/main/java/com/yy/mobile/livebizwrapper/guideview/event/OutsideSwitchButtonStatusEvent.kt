package com.yy.mobile.livebizwrapper.guideview.event

/**
 * @Description 浮层收起开关
 **/

data class OutsideSwitchButtonStatusEvent(val isOpen:Boolean)
