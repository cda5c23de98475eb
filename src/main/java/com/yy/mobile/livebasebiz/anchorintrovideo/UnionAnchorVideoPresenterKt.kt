/*
 * Prefix joined with the channel sid to key per-channel preview records.
 */
package com.yy.mobile.livebasebiz.anchorintrovideo

const val ANCHOR_VIDEO_PREFIX = "anchor_video_"
