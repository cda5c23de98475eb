package com.duowan.mobile.livebasebiz.events

/**
 * @Description 点击蒙版事件
 */
class ClickShareTouchEvent
