/*
 * Declares the log tag for the refresh strategy classes; JvmName fixes the Java facade class name.
 */
@file:JvmName("BaseRefreshStrategyKt")

package com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy

const val TAG = "BaseRefreshStrategy"
