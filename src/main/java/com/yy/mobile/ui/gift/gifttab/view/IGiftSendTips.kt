/*
 * Declares getter and setter pairs for a send tip's text, show time, visibility and click
 * listener, plus a setter-only gravity.
 */
package com.yy.mobile.ui.gift.gifttab.view

/**
 * 礼物赠送提示
 */
interface IGiftSendTips {

    fun getTipsContent(): String?

    fun setTipsContent(content: String?)

    fun getShowTime(): Int

    fun setShowTime(showTime: Int)

    /**
     * Visibility is an Int, not a Boolean, so it takes integer codes.
     */
    fun getVisible(): Int

    fun setVisible(visible: Int)

    fun setTipsGravity(gravity: Int)

    fun getOnSendTipsClickListener(): OnSendTipsClickListener?

    fun setOnSendTipsClickListener(onSendTipsClickListener: OnSendTipsClickListener?)

    /**
     * A fun interface, so a Kotlin lambda can serve as the listener.
     */
    fun interface OnSendTipsClickListener {

        fun onClick()
    }
}
