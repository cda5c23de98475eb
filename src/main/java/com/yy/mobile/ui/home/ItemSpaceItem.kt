/*
 * Holds a spacer row's height in pixels, 6dp by default.
 */
package com.yy.mobile.ui.home

import com.yy.mobile.util.ScreenUtil

class ItemSpaceItem() {
    var height: Int = ScreenUtil.getInstance().dpToPx(6)

    constructor(height: Int) : this() {
        this.height = height
    }
}
