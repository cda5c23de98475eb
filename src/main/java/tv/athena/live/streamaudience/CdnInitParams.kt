/*
 * Carries the player and GSLB settings that AudienceKit.init passes to VodPlayerInit. Both may be
 * null; a null player part makes VodPlayerInit return early.
 */
package tv.athena.live.streamaudience

import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams

/**
 * AthLivePlayer SDK需要的入参参数，封装到该类
 */
class CdnInitParams constructor(
    var cdnPlayerInitParams: CdnPlayerInitParams?,
    var gslbSDKConfig: GslbSDKConfig?
) {
    override fun toString(): String {
        return "CdnInitParams(mCdnPlayerInitParams=$cdnPlayerInitParams, mGslbSDKConfig=$gslbSDKConfig)"
    }
}
