package tv.athena.live.streamanagerchor.config;

import com.google.gson.annotations.SerializedName;

/**
 * One audio quality of the audio config json: engine profile, server codec and bitrate.
 */
public class AudioQualityConfig {
    @SerializedName("thunder_code")
    public int profile;

    @SerializedName("server_code")
    public int quality;

    @SerializedName("rate")
    public int bitrate;

    @Override
    public String toString() {
        return "AudioQualityConfig{profile=" + profile + ", quality=" + quality + ", bitrate=" + bitrate + "}";
    }
}
