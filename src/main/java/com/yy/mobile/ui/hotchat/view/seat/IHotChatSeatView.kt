/*
 * Contract for a seat view: bind seat data with selection, expose it, enable, report clicks,
 * destroy.
 */
package com.yy.mobile.ui.hotchat.view.seat

import com.garvato.core.hotchat.HotChatSeatInfo

interface IHotChatSeatView {

    fun bindSeat(seatInfo: HotChatSeatInfo, isSelect: Boolean)

    fun getData(): HotChatSeatInfo

    fun setSeatEnabled(enable: Boolean)

    fun setOnItemClickListener(listener: OnSeatItemClick)

    fun destroy()

}
