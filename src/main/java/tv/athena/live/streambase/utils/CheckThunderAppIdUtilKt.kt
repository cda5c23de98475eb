/*
 * Holds the package-level TAG used by CheckThunderAppIdUtil's log calls.
 */
@file:JvmName("CheckThunderAppIdUtilKt")

package tv.athena.live.streambase.utils

const val TAG = "CheckThunderAppIdUtil"
