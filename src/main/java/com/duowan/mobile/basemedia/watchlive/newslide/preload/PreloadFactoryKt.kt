@file:JvmName("PreloadFactoryKt")

package com.duowan.mobile.basemedia.watchlive.newslide.preload

/**
 * Log tag used by PreloadFactory. It is top-level, so any file in this package can use it.
 */
const val TAG = "PreloadFactory"
