/*
 * Callback through which a seat view reports the clicked seat's info.
 */
package com.yy.mobile.ui.hotchat.view.seat

import com.garvato.core.hotchat.HotChatSeatInfo

interface OnSeatItemClick {
    fun onSeatClick(info: HotChatSeatInfo)
}
