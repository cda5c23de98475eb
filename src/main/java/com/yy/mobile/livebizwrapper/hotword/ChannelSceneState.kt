package com.yy.mobile.livebizwrapper.hotword

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * The channel's content scene when entering: type 0 means no particular scene (the state then
 * comes from the plug-in), any other value is the sub-scene the hotword bubbles are picked for.
 */
@DontProguardClass
class ChannelSceneState {
    @SerializedName("type")
    var type: Int = 0
}
