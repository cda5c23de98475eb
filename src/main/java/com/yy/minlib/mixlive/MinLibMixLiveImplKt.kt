package com.yy.minlib.mixlive

/**
 * Top-level log tag, so it is visible to every file in this package.
 */
const val TAG = "MinLibMixLiveImpl1"
