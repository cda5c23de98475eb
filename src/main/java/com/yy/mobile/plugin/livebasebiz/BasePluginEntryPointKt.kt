/*
 * Log tag shared by the live base business plugin entry point.
 */
package com.yy.mobile.plugin.livebasebiz

const val LOG_TAG = "livebasebizEntry"
