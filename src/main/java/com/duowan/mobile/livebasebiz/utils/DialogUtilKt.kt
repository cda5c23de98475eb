/*
 * Declares the log tag that DialogUtil passes to MLog.
 */
package com.duowan.mobile.livebasebiz.utils

const val LOG_TAG = "DialogUtil"
