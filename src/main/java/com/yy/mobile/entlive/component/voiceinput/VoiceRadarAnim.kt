/*
 * A FrameLayout holding one centred 64dp radar image that pulses up to 100dp and back, and swaps
 * its drawable between an input look and a delete look. The image and animation are built in
 * onFinishInflate. Before that, every method does nothing because the image reference is null.
 */
package com.yy.mobile.entlive.component.voiceinput

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class VoiceRadarAnim : FrameLayout {

    private var radarImage: ImageView? = null

    private var scaleAnimation: ScaleAnimation? = null

    private var logTag = "VoiceRadarAnim"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Sets translationX, which offsets from the laid-out position, whereas VoiceInputCtrlView
     * moves this view by assigning x.
     */
    fun setPosition(pos: Float) {
        MLog.info(logTag, "pos=$pos")
        translationX = pos
    }

    fun updateStatus(input: Boolean) {
        MLog.info(logTag, "updateStatus input=$input")
        // true selects the input drawable and false selects the delete drawable, matching the
        // deleteMode switch in VoiceInputCtrlView.
        if (input) {
            radarImage?.setBackgroundResource(R.drawable.input_radar)
        } else {
            radarImage?.setBackgroundResource(R.drawable.dele_radar)
        }
    }


    fun resetStatus() {
        updateStatus(true)
    }

    fun startAnim() {
        MLog.info(logTag, "startAnim")
        // The animation repeats until stopAnim clears it from the image.
        radarImage?.startAnimation(scaleAnimation)
    }

    fun stopAnim() {
        MLog.info(logTag, "stopAnim")
        radarImage?.clearAnimation()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        radarImage = ImageView(context)
        val radarSize = SizeUtils.dipToPx(64)
        val desSize = SizeUtils.dipToPx(100)
        val radarlp = FrameLayout.LayoutParams(radarSize, radarSize)
        radarlp.gravity = Gravity.CENTER
        radarImage?.apply {
            setBackgroundResource(R.drawable.input_radar)
        }
        addView(radarImage, radarlp)

        // 100dp divided by 64dp gives 1.5625. The pivot is half the image size, so the image grows
        // around its centre.
        val scale = desSize * 1f / radarSize
        scaleAnimation = ScaleAnimation(1.0f, scale, 1.0f, scale, radarSize.toFloat() / 2, radarSize.toFloat() / 2).apply {
            duration = 800
        }
        scaleAnimation?.interpolator = AccelerateInterpolator()
        // REVERSE with INFINITE grows the image for 800 ms, shrinks it for 800 ms, and repeats
        // that cycle.
        scaleAnimation?.repeatMode = Animation.REVERSE
        scaleAnimation?.repeatCount = Animation.INFINITE
    }
}
