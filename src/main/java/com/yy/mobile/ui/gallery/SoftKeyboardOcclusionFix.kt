package com.yy.mobile.ui.gallery

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Resizes the first child of the activity content view to the window's visible frame, keeping that
 * child within the area left above the soft keyboard.
 */
class SoftKeyboardOcclusionFix(
    activity: Activity
) {

    /**
     * The [View] containing your application
     */
    private val contentView: ViewGroup?

    /**
     * The child of [contentView], used for changing the height when the keyboard is shown or hidden
     */
    private val contentChild: View?

    /**
     * The LayoutParams of [contentChild]
     */
    private val contentParams: FrameLayout.LayoutParams?

    /**
     * A rect used to retrieve the visible size of the [contentView], reducing allocations
     */
    private val visibleFrame = Rect()
    /**
     * Starts at 0, so the first layout pass applies the height unless the visible height is 0.
     */
    private var lastHeight: Int = 0
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { adjustLayout() }

    /**
     * Each field stays null when content is not a ViewGroup, has no child, or the child's params
     * are not FrameLayout.LayoutParams. Later calls then skip that part.
     */
    init {
        val content = activity.findViewById<View>(android.R.id.content)
        this.contentView = if (content is ViewGroup) content else null
        this.contentChild = contentView?.getChildAt(0)
        this.contentParams = contentChild?.layoutParams as? FrameLayout.LayoutParams
    }

    private fun adjustLayout() {
        contentView?.getWindowVisibleDisplayFrame(visibleFrame)
        val height = visibleFrame.height()
        // Only changed heights are applied. requestLayout causes another global layout pass, and
        // this check stops that pass from repeating the work.
        if (height != lastHeight) {
            // If the height has changed, resize the content child to the visible height
            contentParams?.height = height
            contentChild?.layout(
                visibleFrame.left,
                visibleFrame.top,
                visibleFrame.right,
                visibleFrame.bottom
            )
            contentChild?.requestLayout()
            lastHeight = height
        }
    }

    /**
     * Stops listening for layout changes of the content child.
     */
    fun removeLayoutListener() {
        // removeOnGlobalLayoutListener exists only from API 16. On older releases this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val viewTreeObserver: ViewTreeObserver? = contentChild?.viewTreeObserver
            // A ViewTreeObserver that is no longer alive throws on add or remove.
            if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                contentChild?.viewTreeObserver
                    ?.removeOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    /**
     * You can use this to add the fix back in if you've previously called [removeLayoutListener]
     */
    fun addLayoutListener() {
        val viewTreeObserver: ViewTreeObserver? = contentChild?.viewTreeObserver
        if (viewTreeObserver != null && viewTreeObserver.isAlive) {
            contentChild?.viewTreeObserver
                ?.addOnGlobalLayoutListener(layoutListener)
        }
    }
}
