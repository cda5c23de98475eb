/*
 * Reports the app's debuggable flag; any exception while reading it yields false.
 */
package com.yy.mobile.kotlinex

import android.content.Context
import android.content.pm.ApplicationInfo

@Contextex
fun Context.isDebuggable() = try {
    0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
} catch (e: Exception) {
    false
}
