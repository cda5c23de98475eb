@file:JvmName("ActLifeCycleCtrlKt")

package com.duowan.mobile.basemedia.watchlive.liveview

/**
 * Log tag shared by ActLifeCycleCtrl. Being internal, it is visible across the module.
 */
internal val TAG = "ActLifeCycleCtrl"
