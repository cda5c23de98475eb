/*
 * Keeps a dialog root inside screen-based bounds. The init step computes limits once from display
 * size and density. syncLayoutSize checks each new size against the limits for the current
 * orientation and rewrites the host's layoutParams, and only after such a change does it copy the
 * size up to the ancestors. The host must call syncLayoutSize from onSizeChanged, and it must
 * already have layoutParams at that point.
 */
package com.yy.mobile.memoryrecycle.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 *
 * 如果是常规的dialog,使用这个
 *
 * 子dialog,可以使用[YYDialogContainerHelperNotApplyToParent]
 *
 */
open class YYDialogContainerHelper(val hoster: ViewGroup) {

    val tag = "YYDialogContainer"

    private var minWidthPortrait: Int = 0
    private var minWidthDialog: Int = 0
    private var maxHeight: Int = 0

    init {
        initSizes()
    }

    /**
     * Each factor densityDpi / 160 turns dp into px, so the portrait width limit is screen width
     * minus 96 dp and maxHeight is screen height minus 20 dp; for example, on 1080×1920 at 480 dpi
     * these give 1080 − 288 = 792 and 1920 − 60 = 1860.
     */
    private fun initSizes() {

        val wm = hoster.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = Point()
        wm.defaultDisplay.getSize(outMetrics)

        //竖屏
        minWidthPortrait = (outMetrics.x - (24 * 2 * (hoster.context.resources.displayMetrics.densityDpi / 160.0f) * 2)).toInt()

        //横屏
        maxHeight = (outMetrics.y - (5 * 2 * (hoster.context.resources.displayMetrics.densityDpi / 160.0f) * 2)).toInt()

        // The landscape minimum width comes from a dimension resource, not from the screen.
        minWidthDialog = hoster.resources.getDimensionPixelSize(R.dimen.dialog_styles_width_size)

    }


    /**
     * call if the layout size changed.
     */
    fun syncLayoutSize(newWidth: Int, newHeight: Int, oldw: Int, oldh: Int) {
        // Tracks whether any layoutParams field was changed, so the relayout and the parent sync
        // happen only after a real clamp.
        var resize = false
        if (hoster.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.debug(tag, "landscape maxHeight:${maxHeight} vs newHeight:${newHeight}")
            // The 1 <= guard skips clamping when the screen-derived limit is zero or negative; for
            // example, newHeight 1900 against a limit of 1860 sets the height to 1860.
            if (1 <= maxHeight && newHeight > maxHeight) {
                hoster.layoutParams.height = maxHeight
                resize = true
            }
            MLog.debug(tag, "landscape minWidth:${minWidthDialog} vs newWidth:${newWidth}, oldwidth=${hoster.layoutParams.width}")
            // Only ever widens: a dialog that is already wider than the resource width keeps its
            // width.
            if (minWidthDialog > newWidth) {
                hoster.layoutParams.width = minWidthDialog
                resize = true
            }
        } else {
            //竖屏
            MLog.debug(tag, "portrait minWidth:${minWidthPortrait} vs newWidth:${newWidth}")
            // Portrait also only widens, and only with a positive limit, so width 600 under a
            // limit of 792 becomes 792; height is left unlimited in portrait.
            if (minWidthPortrait > 0 && minWidthPortrait > newWidth) {
                hoster.layoutParams.width = minWidthPortrait
                resize = true
            }
        }

        if (resize) {
            // Reassigning the same object goes through setLayoutParams, which requests a new
            // layout, whereas changing the fields alone would not.
            hoster.layoutParams = hoster.layoutParams
            syncParents()
        }
    }

    open fun syncParents() {
        var found = 0
        var p = hoster.parent
        // Climbs until a parent is not a ViewGroup, such as the window root, and gives each
        // ancestor the host's width and height.
        while (p is ViewGroup) {
            p.layoutParams.width = hoster.layoutParams.width
            p.layoutParams.height = hoster.layoutParams.height
            (p.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER

            // Reassigned for the same reason as the host, so each changed ancestor is laid out
            // again.
            p.layoutParams = p.layoutParams
            found++
            p = p.parent
        }
        MLog.debug(tag, "sync count:$found")
    }


}
