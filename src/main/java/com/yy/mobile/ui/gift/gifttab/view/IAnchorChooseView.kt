/*
 * Declares the contract for choosing which anchor receives a gift. The send id is a non-null Long
 * even though the current anchor may be null, so implementations must supply an id when no anchor
 * is chosen.
 */
package com.yy.mobile.ui.gift.gifttab.view

import com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose.PersonInfo

interface IAnchorChooseView {
    /**
     * 获取当前主播
     */
    fun getCurrentAnchor(): PersonInfo?

    /**
     * 选择主播
     */
    fun setSelectAnchor(selectAid: Long?)
    /**
     * 获取发送礼物的主播ID
     */
    fun getSendAnchorId(): Long
    /**
     * 设置多主播或单主播状态
     */
    fun setVisable(isVisable: Boolean)

    /**
     * 设置点播主播开播、关闭直播状态
     */
    fun setupDefaultAnchor(isSetup: Boolean)
    /**
     * 设置主播选择是否可用
     */
    fun setAnchorChooseEnabled(enabled: Boolean)
    /**
     * 获取额外信息
     */
    fun getExtraInfo(): Map<String, String>

    fun dispose()
}
