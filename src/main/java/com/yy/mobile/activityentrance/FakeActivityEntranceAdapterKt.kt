/*
 * Holds the log tag that FakeActivityEntranceAdapter passes to MLog.
 */
@file:JvmName("FakeActivityEntranceAdapterKt")

package com.yy.mobile.activityentrance

const val TAG = "FakeActivityEntranceAdapter"
