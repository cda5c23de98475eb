package com.yy.mobile.livebizwrapper.slidefunction.events

/**
 * 控制滑动窗浮层显隐
 */
data class SlideBizPluginAuthorityDismiss(var isDismiss: Boolean)
