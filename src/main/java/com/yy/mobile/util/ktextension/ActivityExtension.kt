/*
 * Runs a block only when ActivityCheckUtils.isActivityValid accepts the activity, which may
 * already be destroyed. The ...OrElse form returns either branch's result, and the other two drop
 * the block's result.
 */
package com.yy.mobile.util.ktextension

import android.app.Activity
import android.content.Context
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils

/**
 * @param[activity] 传递进来的activity有可能是被销毁了的
 * @param[ifValidPath] activity 有效时执行，参数为非空的activity
 * @param[notValidPath] activity 无效时执行
 */
inline fun <T : Activity, R> runIfValidOrElse(activity: T?, ifValidPath: (T) -> R, notValidPath: () -> R): R {
    return if (ActivityCheckUtils.isActivityValid(activity)) {
        // The !! depends on isActivityValid rejecting null.
        ifValidPath(activity!!)
    } else notValidPath()
}


/**
 * @param[activity] 传递进来的activity有可能是被销毁了的
 * @param[ifValidPath] activity 有效时执行，参数为非空的activity
 */
inline fun <T : Activity, R> runIfActivity(activity: T?, ifValidPath: (T) -> R) {
    if (ActivityCheckUtils.isActivityValid(activity)) {
        ifValidPath(activity!!)
    }
}

/**
 * @param[context] 只有是有效的activity时才会执行
 * @param[ifValidPath] 参数为经过验证的activity
 */
inline fun <T : Context, R> runIfContextIsValidActivity(context: T?, ifValidPath: (Activity) -> R) {
    // Non-Activity contexts skip the block; the smart cast passes the context on as Activity.
    if (context is Activity && ActivityCheckUtils.isActivityValid(context)) {
        ifValidPath(context)
    }
}
