/*
 * Switches an Activity between portrait and landscape and adjusts its window and system bars to
 * match. Callers register RotateInterceptListener objects first. setScreenPortrait and
 * setScreenLandscape notify every registered listener with the Activity, then request the
 * orientation and set the window flags. The listener list is shared state guarded by locking on
 * the list itself. Landscape mode reads the system auto-rotate setting to choose between a
 * sensor-driven and a fixed landscape, and setNavigationState separately hides or restores the
 * navigation and status bars through the decor view.
 */
package com.yy.mobile.util.screen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import com.yy.mobile.util.log.MLog

/**
 * 屏幕旋转工具类
 */
object ScreenRotationUtils {

    const val TAG = "ScreenRotationUtils"

    /**
     * 用来拦截屏幕切换
     */
    interface RotateInterceptListener {

        fun onScreenPortrait(activity: Activity)

        fun onScreenLandscape(activity: Activity)
    }

    /**
     * Shared by all callers; every method here locks on this list before reading or changing it.
     */
    @JvmField
    val interceptListeners: MutableList<RotateInterceptListener> = ArrayList()

    /**
     * 添加横竖屏监听
     */
    @JvmStatic
    fun addInterceptListener(listener: RotateInterceptListener) {
        MLog.info(TAG, "addInterceptListener")
        // Duplicates are ignored, so a listener added twice is still notified only once per
        // switch.
        synchronized(interceptListeners, {
            if (interceptListeners.contains(listener)) {
                return
            } else {
                interceptListeners.add(listener)
            }
        })
    }

    @JvmStatic
    fun removeInterceptListener(listener: RotateInterceptListener) {
        synchronized(interceptListeners, {
            interceptListeners.remove(listener)
        })
    }

    /**
     * 检测是否支持屏幕自动旋转
     */
    private fun isAutoRotateEnabled(activity: Activity): Boolean {
        var rotate = 0
        try {
            // A value above zero means the user allows auto-rotate; if the lookup throws, rotate
            // stays 0 and landscape falls back to the fixed orientation.
            rotate = Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        } catch (t: Throwable) {
            MLog.errorWithThrowable(TAG, t)
        }
        MLog.info(TAG, "isEnableRotate rotate = $rotate")
        return rotate > 0
    }

    /**
     * 设置横屏窗口
     */
    private fun applyLandscapeWindow(activity: Activity, autoRotate: Boolean) {
        //屏幕切换横屏
        if (autoRotate) {
            // Sensor landscape lets the device flip between the two landscape sides, following the
            // user's auto-rotate choice.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        //设置全屏
        val window = activity.window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//设置全屏
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)//布局不受限制
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) //取消强制非全屏
        }
    }

    /**
     * 设置竖屏窗口
     */
    private fun applyPortraitWindow(activity: Activity) {
        //强制竖屏
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //清除全屏
        val window = activity.window
        if (window != null) {
            // Each flag set in applyLandscapeWindow is reversed here, so switching back restores a
            // normal, non-fullscreen layout.
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)//强制非全屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)//取消布局不受限制
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//清除全屏
        }
    }

    /**
     * 设置竖屏
     */
    @JvmStatic
    fun setScreenPortrait(activity: Activity?) {
        MLog.info(TAG, "setScreenPortrait" + " simpleName = " + activity?.javaClass?.simpleName)
        if (activity != null) {
            // Listeners run on a copy taken under the lock, so a callback may add or remove
            // listeners without disturbing this loop; they run before the window changes.
            for (listener in synchronized(interceptListeners) { interceptListeners.toList() }) {
                listener.onScreenPortrait(activity)
            }
            applyPortraitWindow(activity)
        }
    }

    /**
     * 设置横屏
     */
    @JvmStatic
    fun setScreenLandscape(activity: Activity?) {
        MLog.info(TAG, "setScreenLandscape" + " simpleName = " + activity?.javaClass?.simpleName)
        if (activity != null) {
            for (listener in synchronized(interceptListeners) { interceptListeners.toList() }) {
                listener.onScreenLandscape(activity)
            }
            applyLandscapeWindow(activity, isAutoRotateEnabled(activity))
        }
    }

    /**
     * 设置底部按钮是否隐藏
     */
    @JvmStatic
    fun setNavigationState(activity: Activity?, isHide: Boolean) {
        if (activity != null) {
            // The sticky immersive flag used below needs API 19, so older devices are left
            // untouched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return
            }
            MLog.info(TAG, "setNavigationState: act:$activity, isHide:$isHide")

            val window = activity.window ?: return

            val view = window.decorView ?: return

            view.systemUiVisibility = if (isHide) {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                // SYSTEM_UI_FLAG_VISIBLE is zero, so this one assignment clears every flag set by
                // the hiding branch.
                View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }
}
