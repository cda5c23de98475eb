package com.yy.mobile.ui.gift.scencegift

import android.view.ViewGroup

/**
 * Describe:  外部适配位置逻辑
 */
interface ISceneGiftIconPositionAdapter {

    /**
     * @param iconLayoutParams LayoutParams
     */
    fun updateLayoutParams(iconLayoutParams: ViewGroup.LayoutParams, shown: Boolean)
}
