/*
 * Judges activities by class loader and always reports the app as not in the foreground.
 */
package com.yy.mobile.core

import android.app.Activity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.activity.IActivityManagerCore

class UnionActivityManagerCoreImpl() : IActivityManagerCore {
    override fun isActivityValid(activity: Activity?): Boolean {
        if (activity != null) {
            // A non-null activity is valid only when its class loader is the app context's class
            // loader; null counts as valid.
            if (BasicConfig.getInstance().appContext.classLoader != activity?.classLoader) return false
        }
        return true
    }

    override fun isAppForeground(): Boolean {
        return false
    }
}
