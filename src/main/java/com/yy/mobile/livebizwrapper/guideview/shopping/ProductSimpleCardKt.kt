@file:JvmName("ProductSimpleCardKt")

package com.yy.mobile.livebizwrapper.guideview.shopping

/**
 * Top-level log tag; JvmName exposes it to Java under ProductSimpleCardKt.
 */
val TAG = "ProductSimpleCard"
