package com.garvato.event.share

/**
 * Posted when a live-room link share ends: whether it succeeded, the share type code, the page url
 * and the url that was shared.
 */
data class LiveShareResultEventArgs(
    val isSuccess: Boolean,
    val shareType: String?,
    val url: String?,
    val shareUrl: String?
)
