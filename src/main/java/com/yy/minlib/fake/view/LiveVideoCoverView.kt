/*
 * Overlays a video view with two dark gradient bands, one fading in toward the top edge and one
 * toward the bottom edge. Each band is a plain child view whose background is a GradientDrawable,
 * given full width and a fixed height in dp converted to pixels. After both children are added, a
 * ConstraintSet pins one band to the parent's top and the other to its bottom.
 */
package com.yy.minlib.fake.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.yy.mobile.config.BasicConfig
import com.yy.union.builtin.R

/**
 * 该view包含直播视频播放页的渐变蒙版
 */
class LiveVideoCoverView @JvmOverloads constructor(
        cxt: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0) : ConstraintLayout(cxt, attr, defStyle) {

    init {
        // 创建两个GradientDrawable，param1是渐变轨迹，param2是start和end的颜色数值
        val topMaskBgDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(0x00000000, 0x33000000))
        // Alpha 0x4D makes the bottom band darker than the top band's 0x33; both start fully
        // transparent toward the middle of the screen.
        val bottomMaskBgDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x00000000, 0x4D000000))

        // 创建两个占位的View，用来设置渐变背景
        val topMaskView = View(context).apply {
            background = topMaskBgDrawable
            // ConstraintSet.clone requires every child to have an id, and the connect calls below
            // find the bands by these ids.
            id = R.id.fake_live_cover_top
        }

        val bottomMaskView = View(context).apply {
            background = bottomMaskBgDrawable
            id = R.id.fake_live_cover_bottom
        }

        // 一定要业务设置view的宽和高，否则Drawable也不知道渐变区域有多大
        // 高度按屏幕密度把dp转换为px
        val topMaskViewLp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (160 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt())

        // On a density of 3.0 this gives 260 * 3.0 = 780 px; toInt truncates any fraction.
        val bottomMaskViewLp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (260 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt())

        addView(topMaskView, topMaskViewLp)
        addView(bottomMaskView, bottomMaskViewLp)

        val constraintSet = ConstraintSet()
        // Cloning after addView copies both children and their sizes into the set, so applyTo
        // keeps the heights set above.
        constraintSet.clone(this)
        constraintSet.connect(R.id.fake_live_cover_top, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.fake_live_cover_top, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.fake_live_cover_bottom, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.fake_live_cover_bottom, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Bands are anchored only at start and top or bottom; MATCH_PARENT width covers the rest.
        constraintSet.applyTo(this);
    }

}
