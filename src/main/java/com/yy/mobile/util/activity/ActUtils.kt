/*
 * Context checks: isContextValid rejects null contexts and activities that are finishing or
 * destroyed, logging a warning for each rejection; isCurrentMainActivity compares the tracked
 * current activity with the main one.
 */
package com.yy.mobile.util.activity

import android.app.Activity
import android.content.Context

import com.yy.mobile.util.log.MLog

object ActUtils {

    const val TAG = "ContextUtils"

    /**
     * 判断上下文是否存在
     */
    fun isContextValid(context: Context?): Boolean {
        if (context == null) {
            MLog.warn(TAG, "context:" + context + " is null")
            return false
        }
        // Non-activity contexts, such as an Application, skip both activity checks and count as
        // valid.
        if (context is Activity && context.isFinishing()) {
            MLog.warn(TAG, "activity:" + context + " is finishing")
            return false
        }
        if (context is Activity && context.isDestroyed()) {
            MLog.warn(TAG, "activity:" + context + " is isDestroyed")
            return false
        }
        return true
    }

    /**
     * 当前是否是mainactivity在前台
     */
    @JvmStatic
    fun isCurrentMainActivity(): Boolean {
        return YYActivityManager.INSTANCE.currentActivity == YYActivityManager.INSTANCE.getMainActivity()
    }
}
