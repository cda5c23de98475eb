package com.yy.mobile.livebizwrapper.guideview.event

/**
 * @Description 显示分享浓泡的开关
 **/

class ShowShareBubbleViewEvent(var isShow: Boolean)
