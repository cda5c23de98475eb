/*
 * Carries a possibly null map of stream business info, keyed by BuzInfoKey.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat

import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey

data class StreamBuzInfoChangeEvent(
    val buzInfoMap: Map<BuzInfoKey, BuzInfo>?
)
