package com.yy.mobile.ui.gift.gifttab.view

/**
 * 使用道具
 */
interface IUsePropsView {
    /**
     * 设置可视
     */
    fun setVisible(isVisible: Boolean)

    /**
     * 设置点击回调
     */
    fun setClickBlock(block: () -> Unit?)

    /**
     * 清除现场，回收资源啥的
     */
    fun destroy()
}
