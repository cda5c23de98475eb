/*
 * Declares the log tag used by LoadingController, exposed to Java as LoadingControllerKt.
 */
@file:JvmName("LoadingControllerKt")

package com.yy.minlib.livetemplate.loading

const val TAG = "LoadingController"
