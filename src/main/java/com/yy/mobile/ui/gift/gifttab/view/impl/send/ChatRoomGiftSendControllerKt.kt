/*
 * Defines a top-level string constant for use as a log tag.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

const val logTag = "ChatRoomGiftSendController"
