package com.yy.mobile.ui.shopping

/**
 * Receives the new visibility each time it changes.
 */
interface IShoppingEntryChangeListener {

    /**
     * 显隐状态变更
     *
     * @param visible 可见性
     */
    fun onVisibilityChanged(visible: Boolean)
}
