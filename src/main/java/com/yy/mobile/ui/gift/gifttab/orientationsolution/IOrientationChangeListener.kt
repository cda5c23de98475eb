package com.yy.mobile.ui.gift.gifttab.orientationsolution

/**
 * A gift panel view told by OrientationAutoAdaptiveView when the screen turns.
 */
interface IOrientationChangeListener {
    fun onOrientationChange(isLandscape: Boolean)
}
