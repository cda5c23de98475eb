package com.yy.mobile.livebizwrapper.hotword

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * Reply of the hotword-bubble back end: code 0 means success, otherwise message says why; data
 * holds the payload. Parsed through the Real* subclasses, which fix the payload type for Gson.
 */
@DontProguardClass
open class HotwordBubbleConfig<T> {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null
}

/** Reply of haokanChannelBaseOpt/hotWordsBubbleConfig. */
@DontProguardClass
class RealHotwordConfigData : HotwordBubbleConfig<ConfigData>()

/** Reply of haokanChannelBaseOpt/enterGetChannelContentScenes. */
@DontProguardClass
class RealChannelSceneState : HotwordBubbleConfig<ChannelSceneState>()
