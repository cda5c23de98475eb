/*
 * Supplies ILeftTopWebMarginDiversity with a fixed margin of 85, returned unchanged on every call.
 */
package com.garvato.core.default_

import com.yy.mobile.ui.ILeftTopWebMarginDiversity

class DefaultLeftTopWebMarginImpl : ILeftTopWebMarginDiversity {
    override fun getLeftTopWebMargin(): Int {
        return 85
    }
}
