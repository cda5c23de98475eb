/*
 * Declares the log tag used by LiveTemplateFactory, exposed to Java as LiveTemplateFactoryKt.
 */
@file:JvmName("LiveTemplateFactoryKt")

package com.yy.minlib.livetemplate.factory

const val TAG = "LiveTemplateFactory"
