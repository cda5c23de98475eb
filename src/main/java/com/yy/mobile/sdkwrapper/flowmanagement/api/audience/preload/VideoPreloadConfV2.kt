/*
 * Pairs the entry name VideoPreloadConfV2 with the VideoPreloadConfigV2 class, as a JsonEntryConf.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload

import com.yy.mobile.config.JsonEntryConf

class VideoPreloadConfV2 : JsonEntryConf<VideoPreloadConfigV2>(VideoPreloadConfigV2::class.java) {
    override val name: String = "VideoPreloadConfV2"
}
