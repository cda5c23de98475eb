/*
 * Holds the internal log tag used by AudienceProvider.
 */
@file:JvmName("AudienceProviderKt")

package tv.athena.live.streamaudience

internal const val LOG_TAG = "ap==AudienceProvider"
