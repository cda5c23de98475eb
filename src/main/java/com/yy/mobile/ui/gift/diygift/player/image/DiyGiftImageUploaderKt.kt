@file:JvmName("DiyGiftImageUploaderKt")

package com.yy.mobile.ui.gift.diygift.player.image

/**
 * File-private, so this tag is visible only within this file.
 */
private const val TAG = "DiyGiftImageUploader"
