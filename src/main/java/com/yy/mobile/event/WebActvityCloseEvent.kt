package com.yy.mobile.event

/**
 * webActvity关闭通知事件
 */
class WebActvityCloseEvent(var url: String)
