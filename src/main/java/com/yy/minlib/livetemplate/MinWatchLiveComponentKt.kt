/*
 * Holds the log tag used by MinWatchLiveComponent.
 */
package com.yy.minlib.livetemplate

const val TAG = "MinWatchLiveComponent"
