/*
 * Carries a started flag and an anchor position as one immutable value.
 */
package com.yy.mobile.liveapi.parkourpk

data class ChangeToParkourPKTemplateArgs(val isStarted: Boolean, val anchorPos: Int)
