package com.yy.mobile.abtest.GameBlack

/**
 * 红点事件通知
 */
class GameBlackCallRedDot_Event(val isShowRedDot: Boolean)
