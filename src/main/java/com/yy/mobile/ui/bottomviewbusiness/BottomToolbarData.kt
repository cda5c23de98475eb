/*
 * Mutable bottom toolbar settings: per-button visibility values, a nullable share click listener,
 * a resource id, and danmu shown and enabled flags.
 */
package com.yy.mobile.ui.bottomviewbusiness

import android.view.View

data class BottomToolbarData constructor(
        var orientationViewVisibility: Int,
        var shareViewClickListener: View.OnClickListener?,
        var shareViewVisibility: Int,
        var chatViewVisibility: Int,
        var lianMainResId: Int,
        var lianMainVisibility: Int,
        var danmuViewVisibility: Boolean, // 是否显示弹幕
        var danmuEanble: Boolean // 是否打开弹幕


)
