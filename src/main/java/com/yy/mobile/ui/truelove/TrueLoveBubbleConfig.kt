/*
 * Fixed bubble layout sizes in dp: padding and margin of 10, height 59, maximum width 135.
 */
package com.yy.mobile.ui.truelove

object TrueLoveBubbleConfig {

    // 留白
    const val bubblePaddingDp: Float = 10f
    // 间距
    const val bubbleMarginDp: Float = 10f
    // 高度
    const val bubbleHeightDp: Float = 59f
    // 最大宽度
    const val bubbleMaxWidthDp: Float = 135f

}
