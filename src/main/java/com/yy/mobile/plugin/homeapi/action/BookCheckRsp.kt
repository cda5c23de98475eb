package com.yy.mobile.plugin.homeapi.action

/**
 * 预约请求响应
 */
class BookCheckRsp(var ret: Int, var eventId: Int, var isFollow: Boolean)
