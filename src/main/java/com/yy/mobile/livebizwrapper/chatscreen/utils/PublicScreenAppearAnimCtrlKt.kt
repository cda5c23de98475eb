/*
 * Log tag for PublicScreenAppearAnimCtrl, exposed to Java through the named facade class.
 */
@file:JvmName("PublicScreenAppearAnimCtrlKt")

package com.yy.mobile.livebizwrapper.chatscreen.utils

const val TAG = "PublicScreenAppearAnimCtrl"
