package com.yy.mobile.ui.pk.event

/**
 * PK 倒计时结束
 */
class EndOfCountDownEvent
