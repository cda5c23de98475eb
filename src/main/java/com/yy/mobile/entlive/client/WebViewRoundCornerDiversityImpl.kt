package com.yy.mobile.entlive.client

import android.view.View
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.base.view.CornerRectLayout

class WebViewRoundCornerDiversityImpl : IWebViewRoundCornerCore {


    /**
     * Only CornerRectLayout views change. They get round mode 3 and a 21dp radius converted to
     * pixels.
     */
    override fun applyRoundCorner(view: View?, showTop: Boolean, showBottom: Boolean, dp: Int) {
        (view as? CornerRectLayout)?.apply {
            setRoundMode(3)
            setCornerRadius(DensityUtils.dip2px(21f))
        }
    }
}
