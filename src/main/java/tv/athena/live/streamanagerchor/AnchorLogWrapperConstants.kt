/*
 * Holds the shared anchor log tag and short marker prefixes; JvmName names the Java facade class
 * AnchorLogWrapperKt.
 */
@file:JvmName("AnchorLogWrapperKt")

package tv.athena.live.streamanagerchor

/**
 * 日志标记
 */

internal const val logTag = "AnchorLog"

internal const val markerAnsr = "ansr=="

internal const val markerAnps = "anps=="

internal const val markerAnpe = "anpe=="

internal const val markerAcs = "acs=="

internal const val markerAnshb = "anshb=="
