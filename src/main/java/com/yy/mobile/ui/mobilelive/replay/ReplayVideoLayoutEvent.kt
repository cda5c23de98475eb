package com.yy.mobile.ui.mobilelive.replay

/**
 * The replay video view's size and position in its parent, in pixels.
 */
class ReplayVideoLayoutEvent(val width: Int, val height: Int, val leftMargin: Int, val topMargin: Int)
