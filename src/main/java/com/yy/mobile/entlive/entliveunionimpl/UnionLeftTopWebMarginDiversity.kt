/*
 * Gives a fixed left-top web margin of 88 on every call.
 */
package com.yy.mobile.entlive.entliveunionimpl

import com.yy.mobile.ui.ILeftTopWebMarginDiversity

class UnionLeftTopWebMarginDiversity : ILeftTopWebMarginDiversity {

    override fun getLeftTopWebMargin(): Int {
        return 88
    }
}
