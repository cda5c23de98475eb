package com.duowan.mobile.basemedia.watchlive.newslide.preload

/**
 * Shared log tag for every log call in this package.
 */
const val TAG = "PreloadManager1"
