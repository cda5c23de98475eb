/*
 * Tells whether the bottom bar placeholder shows, and its width.
 */
package com.yy.mobile.ui.bottomviewbusiness

data class BottomBarPlaceHolderUpdateEvent(val show: Boolean, val width: Int)
