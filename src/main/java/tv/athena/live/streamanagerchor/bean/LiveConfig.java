/*
 * Carries one streaming setting as parsed from config JSON: size, rates, frame rate, mode fields,
 * a gear and a name. It also has a mutable encoder type and a free-form extend map for optional
 * values. The identity fields are final, while width, height, the rates, the frame rate and the
 * encoder type can change after creation. When Gson deserializes this type, it maps
 * thunder_pubmode and thunder_playtype onto the camel-case fields.
 */
package tv.athena.live.streamanagerchor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LiveConfig {

    public final int key;
    public final int isDefault;
    public int width;
    public int height;
    public int codeRate;
    public int currate;
    public int frameRate;
    public final int maxrate;
    @SerializedName(value = "thunder_pubmode")
    public final int thunderPubmode;
    @SerializedName(value = "thunder_playtype")
    public final int thunderPlayType;
    public final int gear;
    public final String name;
    public VideoEncoderType encodeType;
    /**
     * Starts empty for each instance. parseLiveConfigs fills it only with optional keys present in
     * the JSON, such as minUsers, so readers must check for a key rather than expect a default.
     */
    public HashMap<String, Object> extend = new HashMap<>();


    /**
     * The parameter order puts codeRate before currate, so callers must keep that order.
     * encodeType starts null and extend starts empty until set.
     */
    public LiveConfig(int key, int isDefault, int width, int height, int codeRate, int currate, int frameRate, int maxrate, int thunderPubmode, int thunderPlayType, int gear, String name) {
        this.key = key;
        this.isDefault = isDefault;
        this.width = width;
        this.height = height;
        this.currate = currate;
        this.codeRate = codeRate;
        this.maxrate = maxrate;
        this.frameRate = frameRate;
        this.thunderPubmode = thunderPubmode;
        this.thunderPlayType = thunderPlayType;
        this.gear = gear;
        this.name = name;
    }

    /**
     * Ignores this instance and copies the argument, so it can be called on any LiveConfig.
     * Scalars and encodeType are copied, but extend is the same map object, so setExtend on the
     * copy also changes the source.
     */
    public LiveConfig copyLiveConfig(LiveConfig liveConfig) {
        LiveConfig copyLiveConfig = new LiveConfig(liveConfig.key, liveConfig.isDefault, liveConfig.width, liveConfig.height, liveConfig.codeRate, liveConfig.currate, liveConfig.frameRate, liveConfig.maxrate, liveConfig.thunderPubmode, liveConfig.thunderPlayType, liveConfig.gear, liveConfig.name);
        copyLiveConfig.setEncodeType(liveConfig.getEncodeType());
        copyLiveConfig.extend = liveConfig.extend;
        return copyLiveConfig;
    }

    public VideoEncoderType getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(VideoEncoderType encodeType) {
        this.encodeType = encodeType;
    }

    /**
     * Writes into the map shared with any copies made by copyLiveConfig. A repeated key overwrites
     * the earlier value.
     */
    public void setExtend(String key, Object obj) {
        extend.put(key, obj);
    }

    @Override
    public String toString() {
        return "LiveConfig{" +
                "key=" + key +
                ", isDefault=" + isDefault +
                ", width=" + width +
                ", height=" + height +
                ", codeRate=" + codeRate +
                ", currate=" + currate +
                ", frameRate=" + frameRate +
                ", maxrate=" + maxrate +
                ", thunderPubmode=" + thunderPubmode +
                ", thunderPlayType=" + thunderPlayType +
                ", gear=" + gear +
                ", name='" + name + '\'' +
                ", encodeType=" + encodeType +
                ", extend=" + extend +
                '}';
    }
}
