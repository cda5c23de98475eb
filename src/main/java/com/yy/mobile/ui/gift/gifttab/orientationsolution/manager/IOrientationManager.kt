/*
 * Contract for building both orientation layouts once, then switching which one holds the shared
 * views.
 */
package com.yy.mobile.ui.gift.gifttab.orientationsolution.manager

import android.view.ViewGroup
import com.yy.mobile.ui.gift.gifttab.orientationsolution.IOrientationInfo

interface IOrientationManager {
    fun initManager2(parent: ViewGroup, info: IOrientationInfo, isLandscape: Boolean)

    fun switchOrientation(isLandscape: Boolean)
}
