/*
 * Shows a round anchor avatar that can run a looping "breathe" effect. The view inflates its
 * layout in the constructor and then looks up the avatar and breathe ring by id. startBreathe
 * hides the avatar border, shows the ring and drives it with a 1400-step animator that repeats
 * until stopped. stopBreathe reverses each of those steps, and detaching from the window calls it
 * too. The remaining setters resize the avatar, restyle its border or load its image.
 */
package com.yy.minlib.newfake.personal.newtpl

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.SizeUtils
import com.yy.union.builtin.R

class NewTPPortraitView: ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * The getter runs findViewById on every access, so it only finds the view after initView has
     * inflated the layout in the constructor.
     */
    private val anchor_portrait: CircleCompatImageView get() = findViewById(R.id.anchor_portrait)
    private val anchor_breathe_view: AnchorPortraitBreatheView get() = findViewById(R.id.anchor_breathe_view)

    /**
     * 开始呼吸动画
     */
    fun startBreathe() {
        anchor_breathe_view.visibility = View.VISIBLE
        anchor_portrait.borderWidth = 0//隐藏边框

        // Ending the previous animator first stops a second call from leaving two animators
        // driving the same ring.
        breatheAnimator?.end()
        breatheAnimator = ValueAnimator.ofInt(0, 1400)
        breatheAnimator?.let {
            it.duration = 1400L
            it.addUpdateListener { animator ->
                // progress: 0-1400
                val progress = animator.animatedValue as Int
                setBreatheProgress(progress = progress)
                // When progress reads 0, which happens at the start of a cycle, the portrait scale
                // animation is reloaded and restarted, so its pulse stays in step with the ring.
                if (progress == 0) {
                    scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.portrait_scale) as AnimationSet
                    scaleAnimation?.setFillAfter(true)
                    scaleAnimation?.setFillBefore(true)
                    anchor_portrait.startAnimation(scaleAnimation)
                }
            }
            it.start()
            it.repeatMode = ValueAnimator.RESTART
            it.repeatCount = ValueAnimator.INFINITE
        }
    }

    fun stopBreathe() {
        anchor_breathe_view.visibility = View.GONE
        // Puts back the 3dp border that startBreathe set to zero.
        anchor_portrait.borderWidth = SizeUtils.dipToPx(3)

        breatheAnimator?.end()
        breatheAnimator = null

        scaleAnimation?.cancel()
        scaleAnimation = null
    }

    /**
     * Stopping here keeps the infinite animator from running on after the view has left the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopBreathe()
    }

    fun setAvatarBorderColor(color: Int) {
        anchor_portrait?.setBorderColor(color)
    }

    fun setAvatarBorderWidth(width: Int) {
        anchor_portrait?.setBorderWidth(width)
    }

    fun setAvatarSize(size: Int) {
        anchor_portrait?.let {
            // The ring radius is half the avatar plus 2dp; with size 120px and 2dp = 6px, it is
            // 66px.
            anchor_breathe_view?.radiusInitSize = size / 2 + SizeUtils.dipToPx(2)
            it.layoutParams.let { lp ->
                lp.width = size
                lp.height = size
                it.layoutParams = lp
            }
        }
    }

    fun setPortraitUrl(url: String?) {
        // A null or empty url returns early and keeps the image already shown.
        if (url.isNullOrEmpty()) {
            return
        }
        ImageLoadUtils.getInstance()?.loadImageWithFallbackRes(anchor_portrait, url, R.drawable.hp_default_portrait)
    }

    /**
     * Both fields are set in startBreathe and cleared in stopBreathe.
     */
    private var breatheAnimator: ValueAnimator? = null
    private var scaleAnimation: Animation? = null

    private fun initView(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.new_tpl_layout_anchor_portrait, this)
    }

    private fun setBreatheProgress(progress: Int) {
        anchor_breathe_view.setBreathProgress(progress)
    }
}
