/*
 * A PopupWindow that shows a BubbleLayout1 with an arrow beside an anchor view. The window content
 * is a FrameLayout that wraps the bubble. A show method sets the arrow direction, measures the
 * bubble unconstrained and picks the window position. computeOffSetX or computeOffSetY keeps the
 * bubble on screen and stores the arrow offset in arrowPosition as shared state. The show method
 * copies that value into the layout after showAtLocation, so the compute step has to run first.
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

import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

import tv.athena.util.common.ScreenUtils

/**
 * <p> 浮层本体
 * </p>
 */
open class TextBubblePopupWindow1 @JvmOverloads constructor(
    private val context: Context,
    contentView: View? = null
): PopupWindow(context) {

    companion object{
        private const val TAG = "TextBubblePopupWindow1"

        /**
         * 获取屏幕高度（包含虚拟按键高度）
         * @param context
         * @return int
         */
        fun getScreenHeight(context: Context): Int {
            // getRealMetrics includes the system bar areas. If the service is not a WindowManager,
            // the metrics are left unfilled.
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            wm?.defaultDisplay?.getRealMetrics(dm) // 可获取到包含虚拟按键高度的屏幕高度
            return dm.heightPixels
        }

        /**
         * 获取屏幕宽度（包含虚拟按键高度）
         * @param context
         * @return int
         */
        fun getScreenWidth(context: Context): Int {
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            wm?.defaultDisplay?.getRealMetrics(dm) // 可获取到包含虚拟按键宽度的屏幕宽度
            return dm.widthPixels
        }
    }

    // 箭头距气泡边缘的最小距离
    private val arrowMinMargin: Int = dpToPx(12f).toInt()
    /**
     * Arrow offset in pixels along the bubble edge. computeOffSetX or computeOffSetY overwrites
     * it, and the show methods then copy it to bubbleLayout.
     */
    var arrowPosition = 12f
    /**
     * Arrow size in dp. updateArrowSize puts 14 along the bubble edge for every direction, so the
     * compute calls made by the show methods always subtract 7 dp.
     */
    private var arrowWidth = 14f
    private var arrowHeight = 7f

    /**
     * Default pixel gap between the anchor and the bubble, used when a show method is given no
     * offset.
     */
    var offset = dpToPx(8f).toInt()
    private var adjustArrowSize = true

    // 为 true 时，按根视图的位置修正水平偏移
    var clipEnabled = false

    /**
     * Because of the null checks on it, the show and text methods do nothing while it is unset.
     */
    var bubbleLayout: BubbleLayout1? = null

    val tip: TextView?
        get() {
            return bubbleLayout?.tip
        }

    init {
        MLog.info(TAG, "init ")
        setContentView(FrameLayout(context))
        // Here contentView is the constructor argument, which shadows PopupWindow's property,
        // while this.contentView below is the FrameLayout. A BubbleLayout1 is used as it is, and
        // any other view replaces the default layout's tip.
        if(contentView is BubbleLayout1){
            bubbleLayout = contentView
        }else{
            bubbleLayout = getDefaultBubbleLayout()
            if(contentView != null){
                MLog.info(TAG, "init replace ")
                bubbleLayout?.run{
                    removeTip()
                    addCustomView(contentView)
                }
            }
        }
        (this.contentView as ViewGroup).addView(bubbleLayout)

        // A focusable window that also accepts outside touches is dismissed by a touch outside it.
        // Wrap-content lets the bubble's own size set the window size.
        isFocusable = true
        isOutsideTouchable = true
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // 透明背景
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * It is read only when the bubble is clicked, so it may be assigned at any time before that.
     */
    var dismissCallback: (() -> Unit)? = null

    private fun getDefaultBubbleLayout(): BubbleLayout1 {
        MLog.info(TAG, "getDefaultBubbleLayout ")
        val bubbleLayout = BubbleLayout1(context).apply {
            setArrowDirection(ArrowDirection.BOTTOM.value)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            /**
             * 注意：
             * View的onTouch事件和onClick事件由于调用顺序的原因
             * onTouch事件在onClick之前，因此如果onTouch事件返回true，onClick事件是不调用的
             * 若要监听onClick，设置返回false
             */
            setOnClickListener {
                // The callback replaces dismissal rather than adding to it, so the window stays
                // open unless the callback closes it.
                if(dismissCallback != null){
                    dismissCallback?.invoke()
                }else {
                    dismiss()
                }
            }
        }
        this.bubbleLayout = bubbleLayout
        return bubbleLayout
    }

    fun setTipText(text: String?){
        bubbleLayout?.setText(text)
    }

    fun updateArrowSize(direction: ArrowDirection){
        if(!adjustArrowSize){
            return
        }
        when(direction){
            ArrowDirection.BOTTOM,
            ArrowDirection.TOP ->{
                arrowWidth = 14f;
                arrowHeight = 7f
            }
            else ->{
                arrowWidth = 7f;
                arrowHeight = 14f
            }
        }
    }

    /**
     * Show bubble layout related with special view with specific allow drawDirection
     */
    fun showByArrowDirection2(relateView: View?, offset: Int = this.offset, direction: ArrowDirection) {
        bubbleLayout?.let { bubbleLayout ->
            if (relateView == null) return
            updateArrowSize(direction)
            bubbleLayout.setArrowDirection(direction.value)
            val location = IntArray(2)
            relateView.getLocationInWindow(location)
            MLog.info(TAG, "showByAllowDirection $direction")
            MLog.info(
                TAG, "showByAllowDirection, relateView x = " + location[0] + ", y = " + location[1]
            )
            // The bubble is measured before showing, so these are its natural width and height.
            val wh = intArrayOf(measureWidth(bubbleLayout), measureHeight(bubbleLayout))
            when (direction) {
                ArrowDirection.BOTTOM -> showAtLocation(
                    relateView, Gravity.NO_GRAVITY,
                    computeOffSetX(relateView, wh, true).toInt(),
                    (location[1] - offset - wh[1]).toFloat().toInt()
                )
                ArrowDirection.TOP -> showAtLocation(
                    relateView, Gravity.NO_GRAVITY,
                    computeOffSetX(relateView, wh, true).toInt(),
                    (location[1] + relateView.height + offset).toFloat().toInt()
                )
                ArrowDirection.LEFT -> showAtLocation(
                    relateView, Gravity.NO_GRAVITY,
                    (location[0] + relateView.width + offset).toFloat().toInt(),
                    computeOffSetY(relateView, wh, true).toInt()
                )
                ArrowDirection.RIGHT -> showAtLocation(
                    relateView,
                    Gravity.NO_GRAVITY,
                    (location[0] - wh[0] - offset).toFloat().toInt(),
                    computeOffSetY(relateView, wh, true).toInt()
                )
                else -> {}
            }
            // This must follow the when, because the compute call inside it sets arrowPosition.
            bubbleLayout.arrowPosition = arrowPosition
        }
    }

    /**
     * Show bubble layout related with special view with specific allow drawDirection
     */
    fun showByArrowDirection(relateView: View?, offset: Int = this.offset, direction: ArrowDirection) {
        bubbleLayout?.let { bubbleLayout ->
            if (relateView == null) return
            updateArrowSize(direction)
            bubbleLayout.setArrowDirection(direction.value)
            val location = IntArray(2)
            // Screen coordinates match the compute methods' default isFloat false, which also uses
            // getLocationOnScreen.
            relateView.getLocationOnScreen(location)
            MLog.info(TAG, "showByAllowDirection $direction")
            MLog.info(
                TAG, "showByAllowDirection, relateView x = " + location[0] + ", y = " + location[1]
            )
            val wh = intArrayOf(measureWidth(bubbleLayout), measureHeight(bubbleLayout))
            // The direction names the side of the bubble that carries the arrow. BOTTOM places the
            // bubble above the anchor, TOP below it, LEFT to its right and RIGHT to its left, with
            // offset as the gap. For example, anchor y 500, bubble height 80 and offset 24 give a
            // BOTTOM y of 396. Any other enum value shows nothing, but arrowPosition is still
            // copied.
            when (direction) {
                ArrowDirection.BOTTOM -> showAtLocation(
                    relateView, Gravity.NO_GRAVITY,
                    computeOffSetX(relateView, wh).toInt(),
                    (location[1] - offset - wh[1]).toFloat().toInt()
                )
                ArrowDirection.TOP -> showAtLocation(
                    relateView, Gravity.NO_GRAVITY,
                    computeOffSetX(relateView, wh).toInt(),
                    (location[1] + relateView.height + offset).toFloat().toInt()
                )
                ArrowDirection.LEFT -> showAtLocation(
                    relateView, Gravity.NO_GRAVITY,
                    (location[0] + relateView.width + offset).toFloat().toInt(),
                    computeOffSetY(relateView, wh).toInt()
                )
                ArrowDirection.RIGHT -> showAtLocation(
                    relateView,
                    Gravity.NO_GRAVITY,
                    (location[0] - wh[0] - offset).toFloat().toInt(),
                    computeOffSetY(relateView, wh).toInt()
                )
                else -> {}
            }
            bubbleLayout.arrowPosition = arrowPosition
        }
    }

    /**
     * 以一个view为基准，计算Y轴偏移量
     *
     * @param bubbleWH 气泡的宽高
     */
    fun computeOffSetY(relativeView: View, bubbleWH: IntArray, isFloat: Boolean = false): Float {
        // Centres the bubble vertically on the anchor, then keeps it on screen. A bubble above the
        // top is pinned at arrowMinMargin, and one past the bottom is raised by the overflow plus
        // that margin. For example, anchor y 10, height 40 and bubble height 200 give offTop = 10
        // - 80 = -70. So y becomes the margin and arrowPosition = 100 - 70 - margin, before the
        // half-arrow shift.
        val temp = IntArray(2)
        if (isFloat){
            relativeView.getLocationInWindow(temp)
        }else{
            relativeView.getLocationOnScreen(temp)
        }
        var offTop = (temp[1] - (bubbleWH[1] - relativeView.height) / 2)
        // Room left below the bubble. A negative value means it overflows the bottom of the
        // screen.
        var offBottom = getScreenHeight(context) - (offTop + bubbleWH[1])

        MLog.info(TAG, "computeOffSetY top = " + offTop + ", bottom = " + offBottom
                + ", h = " + bubbleWH[1])
        var offset: Float
        when {
            // If both sides overflow, the top branch wins. Each clamped branch moves the arrow so
            // it still points at the anchor's centre.
            offTop < 0 -> {
                arrowPosition = (bubbleWH[1] / 2 - Math.abs(offTop)).toFloat() - arrowMinMargin
                offTop = arrowMinMargin
                offset = offTop.toFloat()
            }
            offBottom < 0 -> {
                offTop -= Math.abs(offBottom) + arrowMinMargin
                offset = offTop.toFloat()
                arrowPosition = (bubbleWH[1] / 2 - offBottom).toFloat() + arrowMinMargin
            }
            else -> {
                offset = offTop.toFloat()
                arrowPosition = bubbleWH[1] / 2f
            }
        }

        //  计算刚好箭头要覆盖箭头自己长度的一半
        arrowPosition -= dpToPx(arrowHeight / 2)
        MLog.info(
            TAG, "computeOffSetY real offTop: " + offTop + "，ArrowPos：" + arrowPosition
                    + " "
        )
        // This is the y passed to showAtLocation, while arrowPosition is a side effect that the
        // show methods read.
        return offset
    }

    /**
     * 以一个view为基准，计算X轴偏移量
     *
     * @param bubbleWH 气泡的宽高
     */
    fun computeOffSetX(relativeView: View, bubbleWH: IntArray, isFloat: Boolean = false): Float {
        // Centres the bubble on the anchor's horizontal middle and clamps it to the screen the
        // same way as computeOffSetY. For example, take screen width 1080, anchor x 1000, anchor
        // width 60 and bubble width 300. Then offLeft = 1030 - 150 = 880 and offRight = 1080 -
        // 1180 = -100. So x = 780 - margin and arrowPosition = 250 + margin, which still lands on
        // the anchor's middle at 1030.
        val temp = IntArray(2)
        // 相对于窗口或屏幕
        if (isFloat){
            relativeView.getLocationInWindow(temp)
        }else{
            relativeView.getLocationOnScreen(temp)
        }
        // Integer division, so odd sizes lose half a pixel in the centring.
        var offLeft = temp[0] + relativeView.width / 2 - bubbleWH[0] / 2
        var offRight =
            getScreenWidth(context) - (temp[0] + relativeView.width / 2 + bubbleWH[0] / 2)
        MLog.info(TAG,"computeOffSetX left = " + offLeft + ", right = " + offRight + ", w = " + bubbleWH[0])
        var offset: Float
        when {
            offLeft < 0 -> {
                arrowPosition = (bubbleWH[0] / 2 - Math.abs(offLeft)).toFloat() - arrowMinMargin
                offLeft = arrowMinMargin
                offset = offLeft.toFloat()
            }
            offRight < 0 -> {
                offLeft += offRight - arrowMinMargin
                arrowPosition = (bubbleWH[0] / 2 - offRight).toFloat() + arrowMinMargin
                offset = offLeft.toFloat()
            }
            else -> {
                arrowPosition = bubbleWH[0] / 2f
                // Applies only in the unclamped case, with clipEnabled and in landscape. It shifts
                // x left by the root view's own x, measured in the same coordinate space.
                if(clipEnabled && ScreenUtils.isLandscape()){
                    val windowTemp = IntArray(2)
                    if (isFloat){
                        relativeView.getRootView().getLocationInWindow(windowTemp)
                    }else{
                        relativeView.getRootView().getLocationOnScreen(windowTemp)
                    }
                    offLeft -= windowTemp[0]
                }
                offset = offLeft.toFloat()
            }
        }
        //  计算刚好箭头要覆盖箭头自己长度的一半
        arrowPosition -= dpToPx(arrowWidth / 2)
        MLog.info(TAG, "computeOffSetX real offLeft: " + offLeft + "，ArrowPos："
                + arrowPosition + " ")
        return offset
    }

    /**
     * From API 23 this uses the public setter. Below that it writes PopupWindow's private
     * mWindowLayoutType field by reflection, and any failure is logged and leaves the type
     * unchanged.
     */
    fun trySetWindowType(layoutType: Int) {
        // 6.0以下使用反射设置
        MLog.info(TAG, "trySetWindowType android version: " + Build.VERSION.SDK_INT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MLog.info(TAG, "trySetWindowType， set $layoutType ok")
            setWindowLayoutType(layoutType)
        } else {
            try {
                val field = PopupWindow::class.java.getDeclaredField("mWindowLayoutType")
                field.isAccessible = true
                field[this] = layoutType
                MLog.info(TAG, "trySetWindowType，reflection set $layoutType ok")
            } catch (e: Throwable) {
                MLog.error(TAG, "setFieldValue error! $e")
            }
        }
    }

    ////////////////////------utils-----///////////////////////////////////////
    private fun dpToPx(dp: Float): Float {
        return ResolutionUtils.convertDpToPixel(dp, context)
    }

    fun measureWidth(view: View?): Int {
        var wMeasuredWidth = 0
        if (view != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size, and a
            // null view gives 0. measureHeight measures again, so reading both sizes costs two
            // passes.
            view.measure(0, 0)
            wMeasuredWidth = view.measuredWidth
        }
        MLog.info(TAG, "getMeasuredWidth $wMeasuredWidth ")
        return wMeasuredWidth
    }

    fun measureHeight(view: View?): Int {
        var wMeasureHeight = 0
        if (view != null) {
            view.measure(0, 0)
            wMeasureHeight = view.measuredHeight
        }
        MLog.info(TAG, "getMeasureHeight $wMeasureHeight ")
        return wMeasureHeight
    }
}
