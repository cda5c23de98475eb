package com.duowan.mobile.livebasebiz.events

/**
 * 点击打开私聊
 */

data class IPrivateChatComponentShowEventArgs(
	val uid: Long
)
