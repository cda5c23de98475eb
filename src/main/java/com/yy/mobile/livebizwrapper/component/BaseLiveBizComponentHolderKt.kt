/*
 * Log tag shared by the holder's lifecycle callbacks.
 */
@file:JvmName("BaseLiveBizComponentHolderKt")

package com.yy.mobile.livebizwrapper.component

const val TAG = "BaseLiveBizComponentHolder"
