package com.yy.mobile.livebizwrapper.chatscreen

/**
 * @Description: 直播间-公屏-占位view的高度
 */
data class SetMarqueePlaceHolderViewEvent(val height: Int)
