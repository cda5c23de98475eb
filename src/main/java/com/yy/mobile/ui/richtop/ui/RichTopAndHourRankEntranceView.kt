/*
 * Shows a rank entrance strip: a FrameLayout inflates a layout holding a YYViewFlipper and, when
 * asked, adds a tappable rich-top label so the flipper rotates it with its other children.
 * setRichTopVisible builds or removes that label and restarts rotation, but startFlipping only
 * lets the flipper run while the label is shown. On detach the flipper is stopped and the click
 * and timer subscriptions are disposed.
 */
package com.yy.mobile.ui.richtop.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.disposables.Disposable

class RichTopAndHourRankEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = "RichTopAndHourRankEntranceView"
    private var flipper: YYViewFlipper? = null

    private var richTopTextView: TextView? = null

    private var clickBlock: (() -> Unit)? = null

    private var clickDisposable: Disposable? = null

    private var timerDisposable: Disposable? = null

    private var visible = false//原来是否有在展示

    private var started = false

    private var contentView: View? = null

    private var placeholderView: TextView? = null

    /**
     * Both animations slide vertically by one own height over 300 ms: the incoming child moves
     * from one height above into place, the outgoing one moves one height down; the flipper swaps
     * in its own animations on its first timed flip.
     */
    init {
        View.inflate(context, R.layout.layout_tichtop_hour_entrance, this)
        val flipper = findViewById<YYViewFlipper>(R.id.main);
        val inTranslate  =  TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1.0f,
                Animation.RELATIVE_TO_SELF,
                0f
        )
        inTranslate.duration = 300L

        flipper.inAnimation = inTranslate

        val outTranslate  =  TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.0f
        )

        outTranslate.duration = 300L
        flipper.outAnimation = outTranslate
        flipper.setAnimateFirstView(true)

        this.flipper = flipper;
    }

    /**
     * Ensures the placeholder exists and clears all views from the flipper.
     */
    fun resetViews() {
        if (placeholderView == null) {
            placeholderView = TextView(context)
        }
        flipper?.removeAllViews()
    }

    fun startFlipping() {
        MLog.info(tag, "startFlipping")
        // started stays set even while hidden, so rotation can resume once a later
        // setRichTopVisible(true) calls this again.
        started = true
        if (visible && started) {
            flipper?.startFlipping()
        }
    }

    fun stopFlipping() {
        MLog.info(tag, "stopFlipping")
        flipper?.stopFlipping()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flipper?.let {
            it.stopFlipping()
        }

        clickDisposable?.dispose()
        timerDisposable?.dispose()
    }

    fun setFilpBlock(filpBlock: ((viewIndex: Int) -> Unit)?) {
        flipper?.setFlipBlock(filpBlock)
    }

    /**
     * clickBlock is read at click time, so replacing it also changes what the label's own click
     * listener runs; the throttled subscription is bound to whichever label exists at this call.
     */
    fun setRichTopClickListener(block: () -> Unit) {
        clickBlock = block
        clickDisposable = ViewUtils.throttledClicks(richTopTextView, 1000L).subscribe({ clickBlock?.invoke() }, { MLog.error(tag, "$it") })
    }
    fun setRichTopText(txt: CharSequence) {
        MLog.debug(tag, "setRichTopText: $txt")
        richTopTextView?.text = txt
    }

    fun setRichTopVisible(isVisible: Boolean) {
        MLog.debug(tag, "setRichTopVisible isVisible:$isVisible")
        // Only a real change does work; repeating the same value leaves views and timer untouched,
        // and stopping first keeps the timer from flipping while children are added or removed.
        if (visible != isVisible) {
            visible = isVisible
            stopFlipping()
            if (visible) {
                richTopTextView = TextView(context);
                richTopTextView?.setTextColor(Color.parseColor("#FFFFFF"))
                richTopTextView?.setTextSize(10f)
                richTopTextView?.setText(context.getString(R.string.channel_contributiuon_list))
                richTopTextView?.setSingleLine(true)
                val interval = 4
                (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).let {
                    richTopTextView?.compoundDrawablePadding =
                        (interval * it.displayMetrics.density).toInt()
                }

                richTopTextView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rich_top, 0, 0, 0);
                richTopTextView?.setGravity(Gravity.CENTER)
                richTopTextView?.setOnClickListener {
                    clickBlock?.invoke()
                }
                // The placeholder is taken out so it is not rotated alongside the label.
                flipper?.removeView(placeholderView)
                flipper?.addView(richTopTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                })
            } else {
                richTopTextView?.let {
                    flipper?.removeView(richTopTextView)

                }
                // Clearing the reference makes isRichTopShowing false and makes the next show
                // build a fresh label.
                richTopTextView = null

            }
            // Restarts rotation only when the label is now shown, because startFlipping checks
            // visible; after hiding, the flipper stays stopped.
            startFlipping()
        }
    }

    fun isRichTopShowing(): Boolean {
        // Without the null check, having no label and no current child would make both sides null
        // and compare equal.
        return flipper?.currentView == richTopTextView && richTopTextView != null
    }
}
