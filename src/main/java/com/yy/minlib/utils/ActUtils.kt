/*
 * Checks whether a Context can still be used and whether the main activity is the current one,
 * reading both states at call time.
 */
package com.yy.minlib.utils

import android.app.Activity
import android.content.Context
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

object ActUtils {
    private const val TAG = "ContextUtils"

    /**
     * 判断Context是否存活
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) {
            MLog.warn(TAG, "context:$context is null")
            return false
        }
        // Only Activities are checked further; any other non-null Context, such as an application
        // context, counts as alive.
        if (context is Activity && context.isFinishing) {
            MLog.warn(TAG, "activity:$context is finishing")
            return false
        }
        if (context is Activity
            && context.isDestroyed
        ) {
            MLog.warn(TAG, "activity:$context is isDestroyed")
            return false
        }
        return true
    }

    @JvmStatic
    fun isMainActivityForeground(): Boolean {
        // Compared with ==, so when both activities are null this also returns true.
        return YYActivityManager.INSTANCE.currentActivity == YYActivityManager.INSTANCE.mainActivity
    }
}
