/*
 * A rounded RelativeLayout that shows one center-cropped ImageView and forces its own size from
 * the screen dimensions, whatever the parent asks for. onFinishInflate applies an 8dp radius and a
 * black background, then adds the ImageView filling the layout. Until that runs, imageView stays
 * null and setImageViewSrc does nothing. onMeasure picks the fixed width or height target by
 * orientation and derives the other side from it with a ratio.
 */
package com.yy.newuserlink.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.mobile.base.view.RoundRelativeLayout
import com.yy.union.builtin.R
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

class FixRatioImageView : RoundRelativeLayout {
    private var imageView: ImageView? = null
    /**
     * In portrait the height is 1.4 times the width; in landscape widthRatio gives the width as
     * 1.36 times the height.
     */
    private var heightRatio = 1.4f
    private var widthRatio = 1.36f
    /**
     * Both targets are computed once at construction: 70% of ScreenUtils.getScreenWidth() and 60% of
     * ScreenUtils.getScreenHeight().
     */
    private var targetWidth = (ScreenUtils.getScreenWidth() * 0.7).toInt()
    private var targetHeight = (ScreenUtils.getScreenHeight() * 0.6).toInt()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The result is truncated toward zero: 756 becomes 1058, from 1058.4.
     */
    private fun heightForWidth(value: Int): Int {
        return (value * heightRatio).toInt()
    }

    /**
     * The result is truncated: 648 becomes 881, from 881.28.
     */
    private fun widthForHeight(value: Int): Int {
        return (value * widthRatio).toInt()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setRadius(SizeUtils.dp2px(8f).toFloat())
        setBackgroundResource(R.color.color_black)
        // Created only here, so a FixRatioImageView built in code without XML inflation has no
        // image child.
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are replaced by exact ones for the target size. Which target drives
        // the size depends on ScreenUtils.isLandscape().
        if (ScreenUtils.isLandscape()) {
            // Landscape example: a screen height of 1080 gives targetHeight 648 and an exact size
            // of 881 by 648.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthForHeight(targetHeight), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
            )
        } else {
            // Portrait example: a screen width of 1080 gives targetWidth 756 and an exact size of
            // 756 by 1058.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightForWidth(targetWidth), MeasureSpec.EXACTLY)
            )
        }
    }

    fun setImageViewSrc(bitmap: Bitmap) {
        imageView?.setImageBitmap(bitmap)
    }
}
