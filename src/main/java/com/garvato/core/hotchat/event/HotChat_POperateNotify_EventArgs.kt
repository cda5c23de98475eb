/*
 * Carries a hot-chat operate notification payload as an event argument.
 */
package com.garvato.core.hotchat.event

import com.garvato.core.hotchat.HotChatOperateNotifyInfo

data class HotChat_POperateNotify_EventArgs(var info: HotChatOperateNotifyInfo)
