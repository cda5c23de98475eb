/*
 * A contract for a live-room background view that can be shown or hidden and exposes its
 * underlying View.
 */
package com.yy.minlib.livetemplate.liveroombg

import android.view.View

interface IMinLiveBgView {
    fun show()
    fun hide()
    fun getBgView(): View
}
