/*
 * Shows a bubble with an arrow in a popup window next to a target view, holding either a default
 * TextView or supplied content. The constructor wraps the bubble in a FrameLayout content view. A
 * given BubbleLayout is used as is; otherwise a default one is built, with its text replaced by
 * the given view if one is passed. showByArrowDirection sets the arrow, measures the bubble and
 * derives the window position from the target's screen location and the direction.
 * computeOffSetX/computeOffSetY keep the bubble on screen and store in arrowPosition where along
 * the edge the arrow must sit. Arrow size follows the direction until setArrowSize fixes it.
 */
package com.yy.mobile.ui.widget.bubblelayout

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.common.ScreenUtils

@Suppress("ACCIDENTAL_OVERRIDE")
open class TextBubblePopupWindow @JvmOverloads constructor(
    protected val context: Context,
    content: View? = null
) : PopupWindow(context) {

    //气泡是否是圆角箭头
    var isRoundArrow = false

    //绘制时根据屏幕大小偏移位置
    var isScreenAdjust = false

    //绑定的 textView，可通过 setTipText 改变气泡文案
    var textView: TextView? = null

    //气泡文案内边距及气泡距屏幕边缘的距离，12dp
    private val padding = dpToPx(12f).toInt()

    //箭头位置
    var arrowPosition = 12f

    //箭头宽度
    private var arrowWidth = 14f

    //箭头高度
    private var arrowHeight = 7f

    //和target view间的间接距离,默认8dp,可修改
    var offset = dpToPx(8f).toInt()

    //是否自动调整箭头大小
    private var autoArrowSize = true

    //绘制的气泡
    var bubbleLayout: BubbleLayout? = null

    //点击气泡回调
    var clickAction: (() -> Unit)? = null

    //创建默认的BubbleLayout
    private fun createDefaultBubbleLayout(): BubbleLayout {
        MLog.info(TAG, "getDefaultBubbleLayout ")
        // Assigns textView as a side effect, which is what lets setTipText change the default
        // bubble's text.
        textView = TextView(context)
        val textV = textView!!.apply {
            this.id = ViewCompat.generateViewId()
            this.textSize = 13f
            // Long tips wrap once the text reaches 224dp, so the measured bubble width stays
            // bounded.
            this.maxWidth = dpToPx(224f).toInt()
            this.setTextColor(this.context.resources.getColor(R.color.tip_pop_txt_color))
            this.setPadding(padding, padding, padding, padding)
        }
        bubbleLayout = BubbleLayout(context).apply {
            // Defaults to BOTTOM, which places the bubble above its target.
            this.arrowDirection = ArrowDirection.BOTTOM.value
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.cornersRadius = dpToPx(16f)
            this.bubbleColor =
                this.context.resources.getColor(R.color.tip_pop_bg_theme_color)
            this.addView(textV, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A tap runs clickAction when it is set. The popup dismisses only when clickAction is
            // null, since invoke returns Unit and never triggers the elvis branch.
            this.setOnClickListener {
                clickAction?.invoke() ?: dismiss()
            }
        }
        return bubbleLayout ?: throw NullPointerException()
    }

    //根据指向自动适配箭头大小
    fun adjustArrowSize(direction: ArrowDirection) {
        // Once setArrowSize has run, this does nothing, because nothing in this class turns
        // autoArrowSize back on.
        if (!autoArrowSize) return
        // Top and bottom arrows are 14x7 dp (wide and flat), and side arrows swap to 7x14 dp.
        when (direction) {
            ArrowDirection.BOTTOM, ArrowDirection.TOP -> {
                arrowWidth = 14f
                arrowHeight = 7f
            }
            else -> {
                arrowWidth = 7f
                arrowHeight = 14f
            }
        }
        bubbleLayout?.setArrowWidthAndHeight(
            dpToPx(arrowWidth),
            dpToPx(arrowHeight)
        )
    }

    //设置提示文案
    fun setTipText(tipText: String?) {
        // A null argument shows the literal text "null", because toString is called on the
        // nullable value.
        textView?.text = tipText.toString()
    }

    //设置窗口层级，低版本通过反射修改属性
    fun trySetWindowType(windowType: Int) {
        MLog.info(TAG, "trySetWindowType android version: ${Build.VERSION.SDK_INT}")
        // From API 23 PopupWindow has a public setter for the window type. Older versions write
        // the private field through reflection, and any failure there is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MLog.info(TAG, "trySetWindowType， set $windowType ok")
            windowLayoutType = windowType
        } else {
            try {
                val param =
                    PopupWindow::class.java.getDeclaredField("mWindowLayoutType")
                param.isAccessible = true
                param[this] = windowType
                MLog.info(TAG, "trySetWindowType，reflection set $windowType ok")
            } catch (e: Throwable) {
                MLog.error(TAG, "setFieldValue error! $e")
            }
        }
    }

    //重新适配箭头宽高尺寸
    fun setArrowSize(arrowW: Float, arrowH: Float) {
        // Sizes are in dp and converted here. Turning autoArrowSize off stops later
        // showByArrowDirection calls from overwriting them.
        autoArrowSize = false
        arrowWidth = arrowW
        arrowHeight = arrowH
        bubbleLayout?.setArrowWidthAndHeight(
            dpToPx(arrowWidth),
            dpToPx(arrowH)
        )
    }

    private fun dpToPx(dp: Float): Float {
        return ResolutionUtils.convertDpToPixel(dp, context)
    }

    fun measureHeight(view: View?): Int {
        val h = view?.run {
            // A measure spec of 0 means UNSPECIFIED, so the view reports its natural size. A null
            // view yields 0.
            measure(0, 0)
            measuredHeight
        } ?: 0
        MLog.info(TAG, "getMeasureHeight $h ")
        return h
    }

    fun measureWidth(view: View?): Int {
        val w = view?.run {
            measure(0, 0)
            measuredWidth
        } ?: 0
        MLog.info(TAG, "getMeasuredWidth $w ")
        return w
    }

    //根据指向显示气泡
    fun showByArrowDirection(
        relateView: View?,
        bubbleOffset: Int = offset,
        direction: ArrowDirection
    ) {
        // Returns without showing anything if there is no bubble or no target.
        val popupView = bubbleLayout ?: return
        relateView ?: return

        // Arrow size, style and direction are applied before the measurement below.
        adjustArrowSize(direction)
        popupView.setNewStyleArrow(isRoundArrow)
        popupView.arrowDirection = direction.value
        val pos = intArrayOf(0, 0)
        relateView.getLocationOnScreen(pos)
        MLog.info(TAG, "showByAllowDirection $direction")
        MLog.info(
            TAG,
            "showByAllowDirection, relateView x = ${pos[0]}, y = ${pos[1]}"
        )
        val w = measureWidth(popupView)
        val h = measureHeight(popupView)
        val bubbleWH = intArrayOf(w, h)
        // The x/y values are screen positions of the window's top-left corner under NO_GRAVITY.
        // Example for TOP: target top 300, height 60, offset 24 gives y = 384, with x centred by
        // computeOffSetX.
        when (direction) {
            ArrowDirection.BOTTOM -> {
                showAtLocation(
                    relateView,
                    Gravity.NO_GRAVITY,
                    computeOffSetX(relateView, bubbleWH).toInt(),
                    pos[1] - bubbleOffset - bubbleWH[1]
                )
            }
            ArrowDirection.TOP -> {
                showAtLocation(
                    relateView,
                    Gravity.NO_GRAVITY,
                    computeOffSetX(relateView, bubbleWH).toInt(),
                    pos[1] + relateView.height + bubbleOffset
                )
            }
            ArrowDirection.LEFT -> {
                showAtLocation(
                    relateView,
                    Gravity.NO_GRAVITY,
                    pos[0] + relateView.width + bubbleOffset,
                    computeOffSetY(relateView, bubbleWH).toInt()
                )
            }
            ArrowDirection.RIGHT -> {
                showAtLocation(
                    relateView,
                    Gravity.NO_GRAVITY,
                    pos[0] - bubbleWH[0] - bubbleOffset,
                    computeOffSetY(relateView, bubbleWH).toInt()
                )
            }
            else -> {
            }
        }
        // arrowPosition was refreshed by computeOffSetX or computeOffSetY in the chosen branch.
        popupView.arrowPosition = arrowPosition
    }

    /**
     * Centres the bubble on the target horizontally, then keeps it padding px from either screen
     * edge. Returns the bubble's left x and sets arrowPosition to the target centre measured from
     * the bubble's left edge. Example with padding 36: target centre 80, bubble width 400 gives
     * offLeft -120. The arrow then sits at 200 - 120 - 36 = 44 and offLeft becomes 36, so 80 - 36
     * = 44.
     */
    fun computeOffSetX(relativeView: View, bubbleWH: IntArray): Float {
        val pos = intArrayOf(0, 0)
        relativeView.getLocationOnScreen(pos)
        var offLeft = pos[0] + relativeView.width / 2 - bubbleWH[0] / 2
        val offRight =
            getScreenWidth(context) - (pos[0] + relativeView.width / 2 + bubbleWH[0] / 2)
        MLog.info(
            TAG,
            "computeOffSetX left = $offLeft, right = $offRight, w = ${bubbleWH[0]}"
        )

        when {
            offLeft < 0 -> {
                arrowPosition = (bubbleWH[0] / 2 + offLeft - padding).toFloat()
                offLeft = padding
            }
            // Example with screen width 1080 and padding 36: target centre 1000, bubble width 400
            // gives offRight -120. offLeft becomes 800 - 156 = 644 and arrowPosition 200 + 120 +
            // 36 = 356, which equals 1000 - 644.
            offRight < 0 -> {
                offLeft += (offRight - padding)
                arrowPosition = bubbleWH[0] / 2 - offRight + padding.toFloat()
            }
            else -> {
                arrowPosition = bubbleWH[0] / 2f
                //减去根布局在屏幕上的偏移
                if (isScreenAdjust && ScreenUtils.isLandscape()) {
                    val location = IntArray(2)
                    relativeView.rootView.getLocationOnScreen(location)
                    offLeft -= location[0]
                }
            }
        }
        //箭头的偏移需刨除箭头宽度
        arrowPosition -= dpToPx(arrowWidth / 2)
        MLog.info(
            TAG,
            "computeOffSetX real offLeft: $offLeft，ArrowPos：$arrowPosition "
        )
        return offLeft.toFloat()
    }

    /**
     * Works like computeOffSetX on the vertical axis: it centres the bubble on the target and
     * keeps it padding px from the top and bottom. Example with padding 36: target y 20, height
     * 60, bubble height 200 gives offTop -50. The arrow then sits at 100 - 50 - 36 = 14 and offTop
     * becomes 36, matching target centre 50 minus 36.
     */
    fun computeOffSetY(relativeView: View, bubbleWH: IntArray): Float {
        val pos = intArrayOf(0, 0)
        relativeView.getLocationOnScreen(pos)
        var offTop = (pos[1] - (bubbleWH[1] - relativeView.height) / 2)
        // Uses the real display height, so areas under system bars count as usable screen.
        val offBottom = getScreenHeight(context) - (offTop + bubbleWH[1])
        MLog.info(
            TAG,
            "computeOffSetY top = $offTop, bottom = $offBottom, h = ${bubbleWH[1]}"
        )
        when {
            offTop < 0 -> {
                arrowPosition = (bubbleWH[1] / 2 - (-offTop) - padding).toFloat()
                offTop = padding
            }
            offBottom < 0 -> {
                offTop += (offBottom - padding)
                arrowPosition = bubbleWH[1] / 2 - offBottom + padding.toFloat()
            }
            else -> arrowPosition = bubbleWH[1] / 2f
        }
        //箭头的偏移需刨除箭头尺寸
        arrowPosition -= dpToPx(arrowHeight / 2)
        MLog.info(
            TAG,
            "computeOffSetY real offTop: $offTop，ArrowPos：$arrowPosition "
        )
        return offTop.toFloat()
    }

    companion object {
        private const val TAG = "TextBubblePopupWindow"

        @Suppress("DEPRECATION")
        fun getScreenWidth(context: Context): Int {
            val mWindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            return DisplayMetrics().also { displayMetrics ->
                mWindowManager?.defaultDisplay?.getRealMetrics(
                    displayMetrics
                )
            }.widthPixels

        }

        @Suppress("DEPRECATION")
        fun getScreenHeight(context: Context): Int {
            val mWindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            return DisplayMetrics().also { displayMetrics ->
                mWindowManager?.defaultDisplay?.getRealMetrics(
                    displayMetrics
                )
            }.heightPixels
        }
    }

    /**
     * The content view is always a FrameLayout with the bubble as a child, so subclasses can add
     * siblings to it.
     */
    init {
        MLog.info(TAG, "init ")
        val con = FrameLayout(context)
        contentView = con
        /**
         * 传入的 content为 bubbleLayout，直接 set， 不然先添加默认的，再replace
         */
        if (content is BubbleLayout) {
            bubbleLayout = content
        } else {
            bubbleLayout = createDefaultBubbleLayout()
            // Any other non-null view replaces the default TextView inside the default bubble.
            // textView then still points at the removed TextView, so setTipText no longer changes
            // what is shown.
            content?.run {
                MLog.info(TAG, "init replace ")
                bubbleLayout?.run {
                    this.removeAllViews()
                    this.addView(content)
                }
            }
        }
        (contentView as ViewGroup).apply {
            addView(bubbleLayout)
        }
        //透明背景，点击外部关闭
        isFocusable = true
        isOutsideTouchable = true
        // Wrap-content makes the window only as large as the bubble, which is why
        // showByArrowDirection positions the window itself; GuidePopupWindow overrides these with
        // match-parent.
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
