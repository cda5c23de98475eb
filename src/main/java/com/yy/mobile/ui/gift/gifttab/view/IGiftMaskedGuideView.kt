package com.yy.mobile.ui.gift.gifttab.view

/**
 * 礼物多主播跳转引导
 */
interface IGiftMaskedGuideView {
    /**
     * 显示引导
     */
    fun show()
}
