/*
 * Flavor-dependent hook that rounds a web view's corners using a radius and two mode flags.
 */
package com.yy.mobile.entlive.client

import android.view.View
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IWebViewRoundCornerCore {

    /**
     * 对webview进行圆角处理
     */
    fun applyRoundCorner(webview: View?, isTale: Boolean, isSegment: Boolean, radius: Int)
}
