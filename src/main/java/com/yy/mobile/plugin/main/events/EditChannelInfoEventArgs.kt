package com.yy.mobile.plugin.main.events

/**
 * 编辑频道信息的事件
 */
class EditChannelInfoEventArgs(param: String?) : CreateChannelSuccessEventArgs(param)
