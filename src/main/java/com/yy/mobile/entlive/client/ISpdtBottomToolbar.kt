/*
 * Toolbar visibility contract resolved through Spdt; its factory returns DefaultBottomToolbar.
 */
package com.yy.mobile.entlive.client

import android.view.View

interface ISpdtBottomToolbar {
    fun setToolbarVisible(view: View?, visibility: Int)

    /**
     * 隐藏底部菜单栏的内容
     */
    fun hideToolbar(view: View?, visibility: Int)

    fun hideToolbarUnlessTemplate(view: View?, visibility: Int)
}
