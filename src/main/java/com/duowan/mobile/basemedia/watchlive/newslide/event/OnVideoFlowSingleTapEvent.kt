package com.duowan.mobile.basemedia.watchlive.newslide.event

/**
 * 进入流的单击事件
 *
 * @property clickX 手指点击位置x
 * @property clickY 手指点击位置y
 * @property clickXInFlow 手指点击位置在流中的x坐标
 * @property clickYInFlow 手指点击位置在流中的y坐标
 */
class OnVideoFlowSingleTapEvent(val clickX: Float, val clickY: Float, val clickXInFlow: Float, val clickYInFlow: Float)
