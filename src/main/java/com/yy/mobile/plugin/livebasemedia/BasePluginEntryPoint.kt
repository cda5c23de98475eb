package com.yy.mobile.plugin.livebasemedia

/**
 * Log tag for the live room entry of this plugin.
 */
const val ENTRY_TAG = "livebasemediaEntry-LiveRoom"
