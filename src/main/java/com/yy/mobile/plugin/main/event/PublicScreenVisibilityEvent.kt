package com.yy.mobile.plugin.main.event

/**
 * 公屏的显隐
 *  visibility with GONE or VISIBLE
 */
class PublicScreenVisibilityEvent(val visibility: Int) {
    /**
     * Not a data class, so equality is by reference and toString is written by hand.
     */
    override fun toString(): String = "PublicScreenVisibilityEvent(visibility=$visibility)"
}
