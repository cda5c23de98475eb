package com.yy.minlib.livetemplate.video

/**
 * Top-level constant, so any file in this package that says TAG logs under this name.
 */
const val TAG = "MinLibVideoLayoutManage"
