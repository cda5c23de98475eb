/*
 * Holds the package-level log tag that LiveTemplateDeversityImpl uses.
 */
@file:JvmName("LiveTemplateDeversityImplKt")

package com.yy.mobile.livebasemedia

const val logTag = "LiveTemplateDeversityImpl"
