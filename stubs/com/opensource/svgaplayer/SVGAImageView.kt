// Stand-in for the SVGA animation library: an ImageView that plays its SVGA drawable; it keeps the
// playing state and clears the image on stop when asked to.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs)

    var clearsAfterStop = true
    var clearAfterDetach = true
    var isAnimating = false
        private set
    var callback: SVGACallback? = null
    var loops = 0

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        isAnimating = true
    }

    /** Moves to [frame]; with [andPlay] the animation runs on from there. */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
        isAnimating = andPlay
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        val wasAnimating = isAnimating
        isAnimating = false
        if (wasAnimating) callback?.onFinished()
        if (clear) setImageDrawable(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (clearAfterDetach) stopAnimation()
    }
}
