/*
 * A FrameLayout that keeps its parent's layout behaviour unchanged and only adds log lines for
 * single-argument child adds and removals, measure and layout. Because nothing else differs, it
 * can replace a plain FrameLayout wherever these traces are wanted.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.mobile.util.log.MLog

class PreloadVideoContainer : FrameLayout {

    private val tag = "PreloadVideoContainer"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Only the one-argument addView is overridden, so adds that give an index or layout params are
     * not logged.
     */
    override fun addView(child: View?) {
        super.addView(child)
        MLog.info(tag, "addView $child container $this")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        MLog.info(tag, "onLayout changed = $changed left $left top $top right $right bottom $bottom")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Logs the layout-param values rather than the measured size, so MATCH_PARENT shows as -1
        // and WRAP_CONTENT as -2.
        MLog.info(tag, "onMeasure width = ${getLayoutParams().width} height = ${getLayoutParams().height}")
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        MLog.info(tag, "removeView $view container $this")
    }


    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
    }
}
