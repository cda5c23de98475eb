@file:JvmName("DiyGiftImageDownloaderKt")

package com.yy.mobile.ui.gift.diygift.player.image

/**
 * Internal top-level, so it is shared as the log tag across this module.
 */
internal const val TAG = "DiyGiftImageDownloader"
