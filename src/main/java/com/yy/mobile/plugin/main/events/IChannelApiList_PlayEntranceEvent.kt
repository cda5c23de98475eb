package com.yy.mobile.plugin.main.events

/**
 * 跳转频道小入口
 */
class IChannelApiList_PlayEntranceEvent(var extendInfo: MutableMap<String, String?>?)
