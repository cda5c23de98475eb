package com.yy.minlib.mixlive

/**
 * File-private, so other files in this package can reuse the name TAG.
 */
private const val TAG = "MixLiveDeselectHandler"
