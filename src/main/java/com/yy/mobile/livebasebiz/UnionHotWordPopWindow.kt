/*
 * Pop window settings that keep the interface defaults for touch dismissal and orientation but
 * turn off auto dismissal.
 */
package com.yy.mobile.livebasebiz

class UnionHotWordPopWindow : IHotWordPopWindowDiversity {
    override fun isDismissOnTouch(): Boolean = super.isDismissOnTouch()

    override fun isAutoDismiss(): Boolean = false

    override fun isLandscape(): Boolean = super.isLandscape()
}
