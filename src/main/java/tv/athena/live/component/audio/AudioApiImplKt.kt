/*
 * Holds the log tag used by the audio API implementation in this package.
 */
@file:JvmName("AudioApiImplKt")

package tv.athena.live.component.audio

internal const val TAG = "AudioApiImpl"
