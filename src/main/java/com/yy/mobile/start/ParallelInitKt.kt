/*
 * Debuggable flag from BasicConfig, read once when this class loads and exposed to Java as a
 * static field.
 */
@file:JvmName("ParallelInitKt")

package com.yy.mobile.start

import com.yy.mobile.config.BasicConfig

@JvmField
val DEBUG = BasicConfig.getInstance().isDebuggable
