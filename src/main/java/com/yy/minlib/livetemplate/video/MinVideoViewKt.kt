/*
 * Log tag shared by MinVideoView and its nested QoS handler.
 */
package com.yy.minlib.livetemplate.video

const val logTag = "MinVideoView"
