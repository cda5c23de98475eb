/*
 * Declares a crash SDK wrapper set up with a context and process name, and given a nullable user
 * id.
 */
package com.baidu.searchbox.valrelin.entrance.init.crash

import android.content.Context

interface ICrashSdkWrapper {
    fun initialize(context: Context, processName: String)
    fun setUserId(userId: String?)
}
