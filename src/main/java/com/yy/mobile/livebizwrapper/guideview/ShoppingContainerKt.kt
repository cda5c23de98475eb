/*
 * Declares a top-level log tag, which Java reaches through ShoppingContainerKt.
 */
@file:JvmName("ShoppingContainerKt")

package com.yy.mobile.livebizwrapper.guideview

val TAG = "ShoppingContainer"
