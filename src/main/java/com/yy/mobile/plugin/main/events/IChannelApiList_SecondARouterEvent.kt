package com.yy.mobile.plugin.main.events

/**
 * 本期活动跳转二级锚点
 */
class IChannelApiList_SecondARouterEvent(var extendInfo: MutableMap<String, String?>?)
