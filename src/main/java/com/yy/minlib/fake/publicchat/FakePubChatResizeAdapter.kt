/*
 * Sets a view's height to the room left by the video area, on bind and again whenever
 * MinLibVideoLayoutManager reports a new video rect. bind stores the view and mode, registers that
 * callback and computes an initial height; unbind clears the callback. Outside voice room mode the
 * height comes from the current video rect, or 220dp when there is none. In voice room mode it is
 * the real screen height minus fixed dp margins and the system bars. Each change is applied by
 * assigning the view's layout params back to it, which requests a new layout.
 */
package com.yy.minlib.fake.publicchat

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.yy.minlib.livetemplate.entity.VideoRect
import com.yy.minlib.livetemplate.video.MinLibVideoLayoutManager
import com.yy.minlib.livetemplate.video.VideoLayoutController
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog

/**
 * 适配新公屏的resize
 */
class FakePubChatResizeAdapter {

    private val tag = "FakePubChatResizeAdapter"
    private var targetView: View? = null
    /**
     * Chosen at bind; when true the video rect is ignored in updateHeight, but the layout callback
     * still resizes by video rect.
     */
    private var voiceRoomMode = false

    private fun getScreenHeight(): Int {
        val windowManager = BasicConfig.getInstance().appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point.y
    }

    /**
     * Real size includes system decorations such as the navigation bar, so later subtractions of
     * bar heights start from the full panel height.
     */
    private fun getRealScreenHeight(): Int {
        val windowManager = BasicConfig.getInstance().appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.defaultDisplay.getRealSize(point)
        } else {
            windowManager.defaultDisplay.getSize(point)
        }
        return point.y
    }

    private fun fixHeight(height: Int, videoRect: VideoRect): Int {
        targetView?.let { view ->
            val bottom = view.bottom
            val videoBottom = videoRect.top + videoRect.height
            MLog.info(tag, "fixHeight bottom: $bottom, videoBottom: $videoBottom")
            // If the view's bottom minus the new height would lie above the video's bottom edge,
            // the view would overlap the video, so a fixed 220dp is used instead.
            if (bottom - height < videoBottom) {
                return (220 * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
            }
        }
        return height
    }

    private fun updateByVideoRect(context: Context, videoRect: VideoRect){
        val heightPx = getRealScreenHeight()
        // A taller-than-wide rect counts as portrait video: the view gets a quarter of the real
        // screen height, e.g. 2400 px gives 600 px.
        if (videoRect.height > videoRect.width) {
            //竖屏
            val updateHeight = (heightPx * 0.25).toInt()
            targetView?.layoutParams?.run {
                height = updateHeight
            }
            // Reassigning the same params makes the view request a layout, which is what applies
            // the new height.
            targetView?.layoutParams = targetView?.layoutParams
            MLog.info(tag, "updateByVideoRect realHeight： $heightPx, height: ${updateHeight}")
        } else {
            val navHeight = getNavBarHeight(context)
            val statusBarHeight = ScreenUtil.getStatusBarHeight()
            val realScreenHeight = getRealScreenHeight()
            // Space below the video. Example at density 3 with a 2400 px screen, video top 300 and
            // height 600: 1500, minus 165 for 55dp, minus an 80 px status bar and a 130 px
            // navigation bar, gives 1125.
            val videoBottom = realScreenHeight - videoRect.top - videoRect.height
            val height = videoBottom - (55 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt() - statusBarHeight - navHeight
            val fixHeight = fixHeight(height, videoRect)
            MLog.info(
                tag,
                "updateByVideoRect realHeight： $heightPx, navHeight: $navHeight, "
                        + "statusBarHeight, $statusBarHeight, height: $height, fixHeight: $fixHeight"
            )
            targetView?.layoutParams?.run {
                this.height = fixHeight
            }
            targetView?.layoutParams = targetView?.layoutParams
        }
    }

    private fun getNavBarHeight(context: Context): Int {
        // On Android R and later the dimension is used directly; earlier versions first check that
        // a bar actually takes space.
        return if (isAndroidROrAbove()) {
            getNavBarDimen(context)
        } else if (hasNavigationBar(context)) {
            return getNavBarDimen(context)
        } else {
            0
        }
    }

    /**
     * get height of soft navigation bar
     * @return height of soft navigation bar, or 0 if it is not available.
     */
    private fun getNavBarDimen(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Returns 0 when the framework dimension is missing or ScreenUtil reports no navigation
        // bar.
        val height = if (resourceId > 0 && ScreenUtil.isNavigationBarAvailable(context)) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        return height
    }

    private fun isAndroidROrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * check if screen support soft navigation bar.
     * @return true if support soft navigation bar, otherwise false.
     */
    private fun hasNavigationBar(context: Context): Boolean {
        val localRect = Rect()
        // Only an Activity context has a window to measure; any other context is treated as having
        // no navigation bar.
        try {
            (context as Activity).window.decorView.getWindowVisibleDisplayFrame(localRect)
        } catch (e: ClassCastException) {
            e.printStackTrace()
            return false
        }
        val visibleDisplayFrameHeight = localRect.height()
        val statusBarHeight = ScreenUtil.getStatusBarHeight()
        val height = getRealScreenHeight() - statusBarHeight
        // The visible frame excludes the status bar and any navigation bar, so a mismatch with
        // real height minus status bar is taken as a bar being present.
        return visibleDisplayFrameHeight != height
    }

    private fun getWindowWidth(context: Context): Int{
        val wm =context.getSystemService(Context.WINDOW_SERVICE);
        val dm = (wm as WindowManager).defaultDisplay;
       return dm.width
    }

    private fun isXiaomi(): Boolean {
        return Build.BRAND.equals("XIAOMI", ignoreCase = true)
    }

    private fun getVoiceRoomLayoutHeight(context: Context): Int {
        val navBarHeight = getNavBarHeight(context)
        val statusBarHeight =ScreenUtil.getStatusBarHeight()
        val realHeight = getRealScreenHeight()
        MLog.info(tag, "getVoiceRoomLayoutHeight statusBarHeight = $statusBarHeight, realHeight = $realHeight")
        // Example at density 3 on a 2400 px screen with a 130 px navigation bar and an 80 px
        // status bar: 2400 - 168 - 130 - 80 - 1155 = 867 px.
        return realHeight - (56 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt() - navBarHeight - statusBarHeight -
                (385 * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
    }

    private fun calcFullScreenHeight(context: Context): Int {
        val navBarHeight = getNavBarHeight(context)
        val realHeight = getRealScreenHeight()
        return realHeight - (55 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt() - VideoLayoutController.videoBizMarginTop - ScreenUtil.getStatusBarHeight() - navBarHeight - getWindowWidth(context)*3/4
    }

    private fun tryUpdateByVideoRect(context: Context) : Boolean {
        val rect = MinLibVideoLayoutManager.getVideoRect()
        MLog.info(tag, "updateByVideoRect rect: $rect")
        // A null rect or one with zero height counts as no video yet, so the caller falls back to
        // the default height.
        return if (rect != null && rect.height > 0) {
            updateByVideoRect(context, rect)
            true
        } else {
            false
        }
    }

    private fun updateHeight() {
        targetView?.apply {
            if (!voiceRoomMode) {
                val context = this.context
                //音视频视频区高度
                if (!tryUpdateByVideoRect(context)) {
                    with((220 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()) {
                        layoutParams.height = this
                        layoutParams = this@apply.layoutParams
                    }
                    MLog.info(tag, "update by default")
                }
            } else {
                // Voice room mode never consults the video rect at bind time.
                layoutParams.height = getVoiceRoomLayoutHeight(this.context)
                layoutParams = this.layoutParams
            }
        }
    }


    /**
     * bind lifecycle
     */
    fun bind(targetView: View, voiceRoomMode: Boolean) {
        this.targetView = targetView
        this.voiceRoomMode = voiceRoomMode
        // The lambda captures the bound view, so later rect changes resize that view even after
        // another bind replaces targetView in this instance.
        MinLibVideoLayoutManager.setCallback { videoRect ->
            MLog.info(tag, "setLayoutChangeCallback updateByVideoRect rect: $videoRect")
            updateByVideoRect(targetView.context, videoRect)
        }
        updateHeight()
    }

    /**
     * unbind lifecycle
     */
    fun unbind() {
        // Only the callback is cleared; targetView and voiceRoomMode keep their last values.
        MinLibVideoLayoutManager.setCallback(null)
    }
}
