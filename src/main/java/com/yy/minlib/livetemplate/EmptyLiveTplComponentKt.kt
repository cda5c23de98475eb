/*
 * Log tag for EmptyLiveTplComponent, visible from Java through EmptyLiveTplComponentKt.
 */
@file:JvmName("EmptyLiveTplComponentKt")

package com.yy.minlib.livetemplate

const val EMPTY_LIVE_TPL_TAG = "EmptyLiveTplComponent"
