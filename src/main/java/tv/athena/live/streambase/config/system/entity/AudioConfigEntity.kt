package tv.athena.live.streambase.config.system.entity

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 音频配置: the default audio quality and one per channel template id
 */
data class AudioConfigEntity(
    @SerializedName("default")
    val defaultConfig: JsonObject?,

    @SerializedName("template")
    val audioConfigs: Map<String, JsonObject>?
)
