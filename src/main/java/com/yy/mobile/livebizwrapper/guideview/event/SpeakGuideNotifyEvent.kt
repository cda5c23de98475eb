/*
 * Data class of scene and switch flag; anchorUid defaults to 0L when it is omitted.
 */
package com.yy.mobile.livebizwrapper.guideview.event

data class SpeakGuideNotifyEvent(
    val scene: String,
    val switch: Boolean,
    val anchorUid: Long = 0L
)
