/*
 * Shows a full-screen, dimmed guide that points a bubble at a series of target views one at a time
 * and moves to the next target on each tap. showGuideByViewsOrder checks and stores the parallel
 * arrays of views, arrow directions and tips. It shows the first step and installs a click
 * listener on the content view. Each tap increments currentIndex, updates the tip and calls
 * setBubble, and after the last view it sets finished and dismisses. setBubble moves the inherited
 * bubbleLayout inside the match-parent content using the inherited computeOffSetX/computeOffSetY,
 * which also update arrowPosition. With showReference on, a snapshot of the current target is
 * drawn at the target's screen position over the dimmed background.
 */
package com.yy.mobile.ui.widget.bubblelayout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.yy.mobile.util.log.MLog

@Suppress("ACCIDENTAL_OVERRIDE")
open class GuidePopupWindow @JvmOverloads constructor(
    context: Context,
    guideLayout: View? = null
) : TextBubblePopupWindow(context, guideLayout) {

    /**
     * Kept under its own name because the parent already declares a protected property called
     * context, and a second property with that name would clash with it.
     */
    private val context2: Context = context

    //是否显示参照图
    private var showReference = false
    //参照图，显示目标 view 的截图
    private var referenceImage: ImageView? = null

    //气泡依赖的view和方向顺序
    private var views: Array<View>? = null
    /**
     * Parallel to views: directions[i] is the arrow direction used for views[i], and
     * showGuideByViewsOrder rejects arrays of different lengths.
     */
    private var directions: Array<ArrowDirection>? = null

    //气泡上文案提示
    private var tips: Array<String>? = null
    //当前气泡 index
    private var currentIndex = 0
    //是否引导完成
    private var finished = false

    //是否引导完成
    fun getCreateDefaultBubbleLayout() = finished

    //是否显示参图
    fun getIsShowReference(): Boolean {
        return showReference
    }

    //是否显示参图
    fun setShowReference(showReference: Boolean) {
        this.showReference = showReference
        // Takes effect at once: the image is created or hidden now, but it gets its bitmap and
        // position only on the next setBubble call.
        initReferenceView()
    }

    private fun initReferenceView() {
        MLog.info(TAG, "initReferenceView, show: $showReference ")
        if (!showReference) {
            referenceImage?.visibility = View.GONE
            return
        }
        // Created lazily, only once, and appended to the content FrameLayout after the bubble, so
        // it draws above earlier children. Later calls only toggle its visibility.
        if (referenceImage == null) {
            referenceImage = ImageView(context2).apply { setBackgroundColor(Color.TRANSPARENT) }
            (contentView as ViewGroup).addView(referenceImage)
        }
        referenceImage!!.visibility = View.VISIBLE
    }

    //完成引导
    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    //设置气泡提示文案
    private fun showTip(position: Int) {
        // Does nothing when tips is null. Otherwise position must be a valid index, which
        // showGuideByViewsOrder guarantees by requiring tips.size to equal views.size.
        tips?.run {
            textView?.text = this[position]
        }
    }

    //设置气泡指向的view和方向
    private fun setBubble(
        relateView: View,
        bubbleOffset: Int,
        allowDirection: ArrowDirection
    ) {
        contentView ?: return

        val pos = intArrayOf(0, 0)
        // Screen coordinates are assigned directly as the bubble's x/y inside the match-parent
        // content view, so placement assumes the content starts at the screen origin.
        relateView.getLocationOnScreen(pos)
        MLog.info(TAG, "setBubble $allowDirection")
        MLog.info(
            TAG,
            "setBubble, relateView x = ${pos[0]}, y = ${pos[1]}, ${measureHeight(bubbleLayout)}"
        )
        adjustArrowSize(allowDirection)

        bubbleLayout?.arrowDirection = allowDirection.value
        val bubbleWH = intArrayOf(
            measureWidth(bubbleLayout),
            measureHeight(bubbleLayout)
        )
        // The direction names the side the arrow is on. BOTTOM puts the bubble above the target
        // and TOP below it; LEFT puts it to the right and RIGHT to the left. Example for BOTTOM:
        // target top 500, offset 24, bubble height 100 gives y = 500 - 24 - 100 = 376.
        when (allowDirection) {
            ArrowDirection.BOTTOM -> {
                bubbleLayout?.apply {
                    this.x = computeOffSetX(relateView, bubbleWH)
                    this.y = (pos[1] - bubbleOffset - bubbleWH[1]).toFloat()
                }
            }
            ArrowDirection.TOP -> {
                bubbleLayout?.apply {
                    this.x = computeOffSetX(relateView, bubbleWH)
                    this.y = (pos[1] + relateView.height + bubbleOffset).toFloat()
                }
            }
            ArrowDirection.LEFT -> {
                bubbleLayout?.apply {
                    this.x = (pos[0] + relateView.width + bubbleOffset).toFloat()
                    this.y = computeOffSetY(relateView, bubbleWH)
                }
            }
            ArrowDirection.RIGHT -> {
                bubbleLayout?.apply {
                    this.x = (pos[0] - bubbleWH[0] - bubbleOffset).toFloat()
                    this.y = computeOffSetY(relateView, bubbleWH)
                }
            }
            else -> {
            }
        }
        // computeOffSetX/computeOffSetY updated arrowPosition while computing x or y above, and
        // this copies it to the layout. For any other direction the previous value is reused.
        bubbleLayout?.arrowPosition = arrowPosition
        // The snapshot is taken again at every step and sized and placed exactly over the target,
        // so the target shows through the dim overlay.
        if (showReference) {
            referenceImage?.apply {
                this.setImageBitmap(captureView(relateView))
                this.layoutParams =
                    FrameLayout.LayoutParams(relateView.width, relateView.height)
                this.x = pos[0].toFloat()
                this.y = pos[1].toFloat()
            }
        } else {
            referenceImage?.visibility = View.GONE
        }
    }

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap of its size.
     * Bitmap.createBitmap throws IllegalArgumentException if the view's width or height is zero.
     */
    private fun captureView(view: View?): Bitmap? {
        view ?: return null
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            view.draw(canvas)
            return this
        }
    }

    /**
     * 按 views 的顺序依次显示引导气泡，点击切换到下一个，全部显示后关闭
     */
    @Throws(IllegalAccessException::class)
    fun showGuideByViewsOrder(
        views: Array<View>?,
        directions:
        Array<ArrowDirection>?,
        tips: Array<String>?,
        bubbleOffset: Int = offset
    ) {
        // Views and directions must both be non-empty and the same length, and tips must match too
        // when given. Either failure throws IllegalAccessException.
        if (views.isNullOrEmpty() || directions.isNullOrEmpty() || views.size != directions.size) {
            throw (IllegalAccessException("参数错误"))
        }
        if (tips != null && views.size != tips.size) {
            throw (IllegalAccessException("tips.size : ${tips.size} must equals to  views.size : ${views.size}"))
        }
        // With no clickAction the bubble stops consuming taps, so they reach the content view's
        // listener below and advance the guide. With a clickAction, taps on the bubble go to the
        // parent's handler instead.
        if (clickAction == null) {
            bubbleLayout?.isClickable = false
        }

        // The listener reads this.views and this.directions at tap time, so it always follows the
        // arrays from the latest call. Later steps use offset, which is set to bubbleOffset below.
        contentView.setOnClickListener {
            this.views?.run {
                MLog.info(TAG, "showGuideByViewsOrder click bubble, cur $currentIndex")
                currentIndex++
                if (currentIndex == size) {
                    setFinished(true)
                    dismiss()
                } else {
                    //更换气泡提示文案
                    showTip(currentIndex)
                    setBubble(this[currentIndex], offset, this@GuidePopupWindow.directions!![currentIndex])
                }
            }
        }
        // State must be stored before the first setBubble, because the click listener and the
        // first step both read these fields.
        this.views = views
        this.directions = directions
        this.tips = tips
        this.offset = bubbleOffset
        currentIndex = 0
        showTip(currentIndex)
        setBubble(this.views!![currentIndex], bubbleOffset, this.directions!![currentIndex])
        // The first view only supplies the window token. Because the popup fills the screen, the
        // visible position comes from the bubble's x/y set above.
        showAtLocation(this.views!![currentIndex], Gravity.NO_GRAVITY, 0, 0)
    }

    companion object {
        private const val TAG = "GuidePopupWindow"
    }

    /**
     * Makes the window match the screen with a translucent dark background. Disabling clipping
     * lets the window extend past the screen area it would normally be clipped to.
     */
    init {
        MLog.info(TAG, "init ")
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isClippingEnabled = false
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#8f000000")))

        // For a container layout, its first BubbleLayout child becomes bubbleLayout, and the whole
        // container is moved into the content view. A BubbleLayout passed directly is already
        // handled by the parent constructor.
        if (guideLayout !is BubbleLayout && guideLayout is ViewGroup) {
            val guide = guideLayout
            for (index in 0 until guide.childCount) {
                val childView = guide.getChildAt(index)
                //获取 popupView
                if (childView is BubbleLayout) {
                    // The parent constructor put guideLayout inside its default bubble. Clearing
                    // that bubble detaches it, so it can be added to the content view without an
                    // already-has-a-parent error.
                    bubbleLayout?.removeAllViews()
                    bubbleLayout = childView
                    //移除 container，不然再次添加会报错
                    if (guide.parent != null) {
                        (guide.parent as ViewGroup).removeView(guideLayout)
                    }
                    (contentView as ViewGroup).addView(guideLayout)
                    break
                }
            }
        }

        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
