package com.yy.mobile.livebizwrapper.guideview.event

/**
 * @Description 点击包厢内收起按钮
 **/

data class ShrinkBtnEvent(val ishide:Boolean)
