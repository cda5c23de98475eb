/*
 * Reads a memory size through a callback, clears it, and handles disk cache-clear state changes
 * against a quota.
 */
package com.yy.mobile.internal.union2yy

import android.content.Context

interface Union2YYMemoryAction {
    fun getMemorySize(context: Context, callback: (Long) -> Unit)

    fun clear(context: Context)

    fun diskClearCacheChange(quota: Long, oldState: Int, newState: Int, callback: (CallBackMessage) -> Unit)
}
