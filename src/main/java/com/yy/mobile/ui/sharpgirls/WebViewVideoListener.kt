/*
 * Process-wide mutable holder for a video playing flag and two script callbacks, shared by all
 * callers.
 */
package com.yy.mobile.ui.sharpgirls

import com.yy.mobile.util.javascript.apiModule.IApiModule

object WebViewVideoListener {
    var playing = false
    var playCallback: IApiModule.IJSCallback? = null
    var errorCallback: IApiModule.IJSCallback? = null
}
