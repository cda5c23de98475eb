/*
 * Builds an activity's content area by hand. It adds a full-screen FrameLayout with the content id
 * straight into the window's decor view, then inflates the given layout into that frame. It can
 * also pad the layout's top by the status bar height and hand the views to a callback. The decor
 * view is only changed when it exists and has no children, unless the caller forces a refresh. The
 * return value reports whether the views were added, and any exception becomes a logged false.
 */
package com.yy.mobile.ui.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.util.log.MLog

object FixRootViewUtil {

    const val statusBarHeightResName = "status_bar_height"

    const val TAG = "FixRootViewUtil"

    /**
     * 把 布局直接加到 windowDecorView下，跳过google源码中设置setContentView的过程。
     * （一定会填充满整个屏幕）
     * @param activity
     * @param layoutResId 注意: 创建的rootView是FrameLayout的实例，如果传入的layoutResId是一个容器，两个容器套容器，
     * 0 dp 坐标的元素可能会遮盖部分功能。比如
     * 在FrameLayout容器 下加了个RelativeLayout容器，即使RleativeLayout占据全屏，也只能占据除掉状态栏以外的区域。
     * @param needFixStatusBarHeight 是否给布局顶部加上状态栏高度的padding，默认true
     * @param needForceRefresh 为true时即使decorView已有子视图也直接添加
     * @return 是否成功添加视图
     */
    @JvmStatic
    @JvmOverloads
    fun inflateIntoRootView(
            activity: Activity,
            layoutResId: Int,
            needFixStatusBarHeight: Boolean = true,
            needForceRefresh: Boolean = false,
            addViewCallback: ((View, FrameLayout) -> Unit)? = null
    ): Boolean {
        var result = false
        try {
            // peekDecorView does not create the decor view, so this is null if the window has not
            // built one yet, and nothing is added.
            val decorView = activity.window.peekDecorView() as? ViewGroup
            // An empty decor view is the normal case. With needForceRefresh, a second frame is
            // stacked on top of whatever children already exist.
            if (decorView != null && (needForceRefresh || decorView.childCount <= 0)) {
                MLog.warn(TAG, "decorView has no child view, direct add view")
                // 这句必须要有 （填充不一定能占满）
                val frameLayout = FrameLayout(activity)
                // Giving the frame the standard content id means code that looks up
                // android.R.id.content finds this frame.
                frameLayout.id = android.R.id.content
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                decorView.addView(frameLayout)

                val attachToRoot = false
                // Passing decorView as the parent without attaching lets the root's layout params
                // be built for a ViewGroup. The view is then added to the frame, not to the decor
                // view.
                val view = LayoutInflater.from(activity).inflate(layoutResId, decorView, attachToRoot)

                // The status bar height is added to any existing top padding. For example, 8px of
                // padding and a 72px status bar give 80px.
                val paddingTop = if (needFixStatusBarHeight) {
                    view.paddingTop + getStatusBarHeight(activity.resources, activity)
                } else {
                    view.paddingTop
                }
                view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, view.paddingBottom)
                frameLayout.addView(view)
                addViewCallback?.invoke(view, frameLayout)
                result = true
            } else {
                MLog.info(TAG, "decorView:${decorView}, childCount:${decorView?.childCount}, do not set content view")
            }
        } catch (e: Exception) {
            // If an exception happens after result is set, true is still returned. If it happens
            // before, false is returned.
            MLog.errorWithThrowable(TAG, e)
        }
        return result
    }

    /**
     * 获取状态栏高度，取不到资源时用 activity 的可见区域顶部代替
     * @param activity 可为空
     */
    private fun getStatusBarHeight(resources: Resources, activity: Activity?): Int {
        var statusBarHeight: Int
        // The first source is the platform's status bar dimension. A non-positive id means that
        // resource was not found, and the height starts at 0.
        val statusBarHeightId =
                resources.getIdentifier(statusBarHeightResName, "dimen", "android")
        statusBarHeight = if (statusBarHeightId > 0) {
            resources.getDimensionPixelSize(statusBarHeightId)
        } else {
            0
        }
        // Fallback: the top of the visible display frame is used, but only when it is positive.
        // Otherwise the result stays 0 and no padding is added.
        if (statusBarHeight <= 0 && activity != null) {
            var rect: Rect? = null
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    rect = Rect()
                    decorView.getWindowVisibleDisplayFrame(rect)
                }
            }
            if (rect != null) {
                val detectedStatusBarHeight = rect.top
                if (detectedStatusBarHeight > 0) {
                    statusBarHeight = detectedStatusBarHeight
                }
            }
        }
        return statusBarHeight
    }

}
