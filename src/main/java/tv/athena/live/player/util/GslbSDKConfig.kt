/*
 * Mutable holder for GSLB setup: application, app id and logging flag, defaulting to null or
 * false.
 */
package tv.athena.live.player.util

import android.app.Application

data class GslbSDKConfig(var application: Application? = null,
                         var gslbAppId: String? = null,
                         var shouldGslbPrintLog: Boolean = false)
