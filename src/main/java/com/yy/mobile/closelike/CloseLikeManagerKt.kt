/*
 * Defines the log tag that CloseLikeManager passes to every log call.
 */
@file:JvmName("CloseLikeManagerKt")

package com.yy.mobile.closelike

const val LOG_TAG = "CloseLikeManager"
