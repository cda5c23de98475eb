/*
 * Sizes and styles dialog windows for landscape and portrait live layouts and can hide a dialog's
 * navigation bar. adjustWindow reads the screen size again into the shared SCREEN_WIDTH and
 * SCREEN_HEIGHT fields before it picks a layout, so the sizes follow the current rotation. The
 * one-argument landscape overload skips that step and uses the last stored values. Landscape gives
 * a full-height panel at the END edge as wide as the shorter screen side. Portrait gives a bottom
 * sheet whose height is a fraction of the longer side. Both layouts set a matching background on
 * the window and, if given, on a root view.
 */
package com.yy.mobile.ui.mic

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.yy.mobile.livebizwrapper.utils.CommonUtils
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

/**
 * 窗口适配工具类
 */
object MobileLiveWindowAdjustUtils {
    private const val TAG = "MobileLiveWindowAdjustUtils"
    /**
     * These fields are set when the object loads and are overwritten on each adjustWindow call.
     */
    var SCREEN_WIDTH: Int = ScreenUtils.getScreenWidth()
    var SCREEN_HEIGHT = ScreenUtils.getScreenHeight()

    /**
     * Fraction of the screen size used for portrait heights.
     */
    private const val heightRatio = 0.7f

    /**
     * 适配窗口尺寸
     */
    @JvmOverloads
    fun adjustWindow(isLandscape: Boolean, window: Window?, context: Context?, rootView: View? = null, addWidth: Int = 0) {
        SCREEN_WIDTH = ScreenUtils.getScreenWidth()
        SCREEN_HEIGHT = ScreenUtils.getScreenHeight()
        MLog.info(TAG, "SCREEN_WIDTH=$SCREEN_WIDTH SCREEN_HEIGHT=$SCREEN_HEIGHT")
        if (isLandscape) {
            adjustLandscapeWindow(window, rootView, addWidth)
        } else {
            adjustPortraitWindow(window, context, rootView, addWidth)
        }
    }

    fun adjustLandscapeWindow(window: Window?) {
        adjustLandscapeWindow(window, null, 0)
    }

    /**
     * 横屏窗口
     */
    private fun adjustLandscapeWindow(window: Window?, rootView: View?, addWidth: Int) {
        window?.let {
            it.attributes?.let { params ->
                params.width = SCREEN_WIDTH.coerceAtMost(SCREEN_HEIGHT) + addWidth
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                // OR keeps the window's existing flags and only adds fullscreen.
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                it.setGravity(Gravity.END)
                // The attributes are assigned back so the window applies the changed params.
                it.attributes = params
            }
        }
        window?.setBackgroundDrawableResource(R.drawable.base_landscape_window_bg)
        rootView?.let {
            // The root view gets the shorter side without addWidth.
            setViewSize(it, SCREEN_WIDTH.coerceAtMost(SCREEN_HEIGHT), ViewGroup.LayoutParams.MATCH_PARENT, R.drawable.base_landscape_window_bg)
        }
        window?.setWindowAnimations(R.style.LandScapeDialogAnimation)
    }

    /**
     * 竖屏窗口
     */
    private fun adjustPortraitWindow(window: Window?, context: Context?, rootView: View?, addHeight: Int) {
        // Despite its name this is the larger of the two sides.
        val minWidth = SCREEN_WIDTH.coerceAtLeast(SCREEN_HEIGHT)
        MLog.info(TAG, "adjustPortraitWindow minWidth = $minWidth")
        window?.let {
            it.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                val navHeight = context?.let { ctx -> getNavigationBarHeight(ctx) } ?: 0
                var extraHeight = 0
                if (addHeight > 0) {
                    // Extra height is the given height plus 8dp, and only when addHeight is
                    // positive; zero or a negative value adds nothing.
                    extraHeight = addHeight + SizeUtils.dip2px(8f)
                }
                // For example, a larger side of 2340 with no extra height gives 2340 * 0.7 = 1638
                // px.
                params.height = (minWidth * heightRatio).toInt() + extraHeight
                MLog.info(TAG, "adjustPortraitWindow params.height = ${params.height}navBarHeight  = $navHeight, extraViewSize = $addHeight")
                it.setGravity(Gravity.BOTTOM)
                it.attributes = params
            }
        }
        window?.setBackgroundDrawableResource(R.drawable.entlive_base_portrait_window_bg)
        rootView?.let {
            // The root view height is taken from SCREEN_HEIGHT, not from the larger side used for
            // the window.
            setViewSize(it, ViewGroup.LayoutParams.MATCH_PARENT, (SCREEN_HEIGHT * heightRatio).toInt(), R.drawable.entlive_base_portrait_window_bg)
        }
    }

    private fun setViewSize(view: View, width: Int, height: Int, backgroundResource: Int) {
        val layoutParams = view.layoutParams
        layoutParams?.width = width
        layoutParams?.height = height
        view.layoutParams = layoutParams
        view.setBackgroundResource(backgroundResource)
    }

    /**
     * 获取导航栏高度，Android 11 以下返回 0
     *
     * @param context 页面上下文
     */
    fun getNavigationBarHeight(context: Context): Int {
        // On API 30 (Android 11) and above the value comes from CommonUtils; below that it is 0.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CommonUtils.getNavigationBarHeight(context)
        } else {
            0
        }
    }

    /**
     * 隐藏底部导航栏
     */
    fun hideNavigationBar(dialog: Dialog) {
        // Leaves the dialog unchanged when the navigation bar is not enabled.
        if (!NavigationBarUtils.isNavBarEnabled(dialog.context)) {
            return
        }
        // 设置系统 UI 标志期间暂时让窗口不可获取焦点
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        @SuppressLint("InlinedApi")
        val uiFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Immersive sticky mode hides the navigation bar and lets a swipe show it only for a short
        // time.
        dialog.window?.decorView?.systemUiVisibility = uiFlag
        // Focus is restored once the UI flags are set.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
