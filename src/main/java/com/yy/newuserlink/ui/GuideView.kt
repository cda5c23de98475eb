/*
 * A RelativeLayout that fills a title and content text through IGuideCtrl.showGuide, optionally
 * with a left icon, and hides itself five seconds after each call. It looks up title_tv and
 * content_tv by id on every call, so its layout must contain both.
 */
package com.yy.newuserlink.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.union.builtin.R

import tv.athena.util.common.SizeUtils

class GuideView : RelativeLayout, IGuideCtrl {
    constructor(context: Context):super(context)
    constructor(context: Context, attr: AttributeSet) :super(context, attr) {

    }

    /**
     * 消失任务
     */

    private fun hideLater() {
        // Each showGuide posts a new hide without removing earlier ones, so a guide shown again
        // within five seconds hides when the earlier timer fires.
        postDelayed({
            setVisibility(View.GONE)
        }, 5000)
    }

    override fun showGuide(title: CharSequence, content: String, iconResId: Int) {
        findViewById<TextView>(R.id.title_tv).text = title
        // Zero or negative ids skip the icon, and any icon set by an earlier call stays on
        // title_tv.
        if(iconResId>0) {
            val drawable: Drawable = resources.getDrawable(iconResId)
            findViewById<TextView>(R.id.title_tv).setCompoundDrawablePadding(SizeUtils.dp2px(3f))
            findViewById<TextView>(R.id.title_tv).setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )// 设置左图标

        }

        findViewById<TextView>(R.id.content_tv).text = content
        hideLater()
    }

    fun hide() {
        setVisibility(View.GONE)
    }

}
