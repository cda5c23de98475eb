package com.yy.mobile.ui.gift.gifttab.view

/**
 * 礼物Tab Chat跳转引导
 */
interface IGiftChatChannelGuideView {
    /**
     * 显示引导
     */
    fun showGuide()
}
