package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event

/**
 * <p> 背包页面tab事件
 *
 */
class BagTabMenu_EventArgs {
    /**
     * [selected] 如果当前点击了 道具，则为true，其他为false
     */
    var selected = false
}
