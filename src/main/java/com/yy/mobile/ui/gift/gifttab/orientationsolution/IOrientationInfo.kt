package com.yy.mobile.ui.gift.gifttab.orientationsolution

import androidx.annotation.LayoutRes
import androidx.core.util.Pair

/**
 * Supplies both layouts and the views moved between them on rotation.
 */
interface IOrientationInfo {
    @LayoutRes
    fun getPortraitLayoutId(): Int

    @LayoutRes
    fun getLandscapeLayoutId(): Int

    /**
     *  first is View ,second is target attach ViewGroup id.
     */
    fun getViews(): Set<Pair<Any?, Int?>>
}
