package com.yy.minlib.livetemplate.video

/**
 * Shared log tag for the controller's log lines.
 */
const val TAG = "VideoLayoutController"
