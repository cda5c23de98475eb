/*
 * Declares only a file-private log tag for DIY gift player code.
 */
@file:JvmName("DiyGiftPlayerKt")

package com.yy.mobile.ui.gift.diygift.player

private const val TAG = "DiyGiftPlayer"
