/*
 * Event for starting a live preview, carrying a from string that names its source.
 */
package com.yy.mobile.liveapi.event

data class StartLivePreviewEvent(
    val from: String
)
