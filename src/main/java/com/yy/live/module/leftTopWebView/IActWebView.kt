/*
 * Declares an activity web view in the left-top corner that shows a URL in a fragment up to a
 * maximum height, tracks its rectangle, visibility, priority, refresh interval and animation URL,
 * and can be hidden or destroyed.
 */
package com.yy.live.module.leftTopWebView

import android.graphics.Rect
import androidx.fragment.app.FragmentManager

interface IActWebView {
    fun showInFragment(url: String, maxFragHeight: Int, fragmentManager: FragmentManager)

    var marginTop: Int

    fun setStatisticId(statisticId: String)

    var url: String

    fun setInterval(interval: Long)

    val height: Int

    val animationType: Int

    val id: Int

    var priority: Int

    fun hide(): Unit

    fun onDestroy(): Unit


    fun setUrlAndAnimation(
        url: String,
        animationUrl: String
    )

    fun getAnimationUrl(): String
    fun setVisible(isVisible: Boolean)
    fun isVisible(): Boolean

    fun getJsonStr(): String
    fun setRect(actWebRect: Rect)
    fun getRect(): Rect
}
