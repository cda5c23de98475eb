/*
 * A flavor implementation that always reports the fake bottom toolbar as hidden.
 */
package com.yy.mobile.livebasebiz

class UnionFakeBottomToolbar : IFakeBottomToolbarDiversity {
    override fun isToolbarVisible(): Boolean = false
}
