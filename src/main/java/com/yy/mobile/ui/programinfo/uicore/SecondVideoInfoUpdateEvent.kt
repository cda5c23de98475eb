/*
 * Mutable event holding a single show flag, false unless given.
 */
package com.yy.mobile.ui.programinfo.uicore

data class SecondVideoInfoUpdateEvent(var isShow: Boolean = false)
