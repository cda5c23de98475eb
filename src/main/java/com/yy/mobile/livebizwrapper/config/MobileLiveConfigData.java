/*
 * Holds live settings read from the config center, and the constructor gives every field a default
 * so any key the parser does not find keeps a usable value. Several fields carry raw JSON text
 * that this class never parses, leaving that to their readers, while three flags are set from 0/1
 * integers through setters.
 */
package com.yy.mobile.livebizwrapper.config;

import java.util.Collections;
import java.util.List;

public class MobileLiveConfigData {
    /**
     * Raw JSON with "blackCodec" and "blackModel" string arrays, kept as text.
     */
    public String hwEncoder;
    /**
     * Parsed from the "dynamicSticker" entry; defaults to an immutable empty list.
     */
    public List<String> dynamicStickerBlackModel;
    /**
     * JSON text with a "host" and a "player" block of video parameters nested under "arena";
     * tripleChannelResolution has the same shape under "triple".
     */
    public String arenaResolution;
    public String tripleChannelResolution;
    public boolean showFeedback;
    public boolean showTinyVideoRecord;
    /**
     * Plain integers that the parser sets with Integer.valueOf; both default to 0.
     */
    public int beautifyLevel;
    public int magicGestureEntrance;
    /**
     * JSON text from the "265LianmaiConfig" key; the default has "on", "encode_id" and
     * "encode_param" members.
     */
    public String h265LianmaiConfig;
    public String newBeauty5Config;
    public String psnrConfig;
    /**
     * JSON text holding a "multiuserResolution" array, each entry covering a user-count range from
     * minUsers to maxUsers with its own video settings; the default entries cover 1 to 4 and 5 to
     * 7.
     */
    public String multiUserLianmai;
    /**
     * Defaults to true, unlike showFeedback and showTinyVideoRecord, which default to false.
     */
    public boolean transChannelLianmaiState;

    public MobileLiveConfigData() {
        this.transChannelLianmaiState = true;
        this.hwEncoder = "{\"blackCodec\":[\"OMX.IMG.TOPAZ.VIDEO.Encoder\"],\"blackModel\":[\"SM-N9006\",\"SM-N900\",\"Moto X Pro\",\"HM 2A\",\"Lenovo A938t\",\"HUAWEI P7-L09\",\"HUAWEI P7-L07\",\"L39u\",\"Lenovo A788t\",\"Coolpad 8720L\",\"Coolpad 8705\",\"vivo X5Pro D\",\"SCL-CL00\",\"GT-I9300\",\"HS-X8T\",\"vivo V3M A\",\"vivo X5L\"]}";
        this.dynamicStickerBlackModel = Collections.emptyList();
        this.arenaResolution = "{\n   \"arena\":            {\n               \"host\":                    {\n                       \"fps\": 24,\n                       \"height\": 320,\n                       \"maxrate\": 450,\n                       \"minrate\": 450,\n                       \"width\": 432,\n                       \"previewWidth\": 720,\n                       \"previewHeight\": 1280,\n                       \"previewFrameRate\": 24,\n                       \"encode_id\": 200,\n                       \"beauty_level\": 1\n                   },\n               \"player\":                    {\n                       \"fps\": 24,\n                       \"height\": 288,\n                       \"maxrate\": 350,\n                       \"minrate\": 350,\n                       \"width\": 320,\n                       \"previewWidth\": 720,\n                       \"previewHeight\": 1280,\n                       \"previewFrameRate\": 24,\n                       \"encode_id\": 200,\n                       \"beauty_level\": 1\n                   }\n            }\n}";
        this.tripleChannelResolution = "{\n\"triple\": {\n\"host\": {\n\"fps\": 24,\n\"height\": 320,\n\"maxrate\": 450,\n\"minrate\": 450,\n\"width\": 432,\n\"previewWidth\": 720,\n\"previewHeight\": 1280,\n\"previewFrameRate\": 24,\n\"encode_id\": 200,\n\"beauty_level\": 1\n},\n\"player\": {\n\"fps\": 24,\n\"height\": 288,\n\"maxrate\": 350,\n\"minrate\": 350,\n\"width\": 320,\n\"previewWidth\": 720,\n\"previewHeight\": 1280,\n\"previewFrameRate\": 24,\n\"encode_id\": 200,\n\"beauty_level\": 1\n}\n}\n}";
        this.showFeedback = false;
        this.showTinyVideoRecord = false;
        this.beautifyLevel = 0;
        this.magicGestureEntrance = 0;
        this.h265LianmaiConfig = "{\n\"on\": 0,\n\"encode_id\": 220,\n\"encode_param\": \"gop_duration=2:keyint=48:min-keyint=48\"\n}";
        this.newBeauty5Config = "{\"enableNewBeauty\":0}";
        this.psnrConfig = "{\"Peroid\":0}";
        this.multiUserLianmai = "{\n    \"multiuserResolution\": [\n        {\n            \"minUsers\": 1,\n            \"maxUsers\": 4,\n            \"width\": 192,\n            \"height\": 224,\n            \"codeRate\": 150,\n            \"frameRate\": 15,\n            \"previewWidth\": 288,\n            \"previewHeight\": 352,\n            \"previewFrameRate\": 24,\n            \"encode_id\": 200,\n            \"beauty_level\": 1,\n            \"encode_param\": \"preset=yyveryfast:bframes=2:b-pyramid=none:threads=2:sliced-threads=0:rc-lookahead=0:sync-lookahead=1:mbtree=0:force-cfr=0:me=dia:chroma_me=0:psy=0:b-adapt=0:keyint=72:min-keyint=72:\",\n            \"modifyConfig\": []\n        },\n        {\n            \"minUsers\": 5,\n            \"maxUsers\": 7,\n            \"width\": 128,\n            \"height\": 144,\n            \"codeRate\": 100,\n            \"frameRate\": 15,\n            \"previewWidth\": 288,\n            \"previewHeight\": 352,\n            \"previewFrameRate\": 24,\n            \"encode_id\": 200,\n            \"beauty_level\": 3,\n            \"encode_param\": \"preset=yyveryfast:bframes=2:b-pyramid=none:threads=2:sliced-threads=0:rc-lookahead=0:sync-lookahead=1:mbtree=0:force-cfr=0:me=dia:chroma_me=0:psy=0:b-adapt=0:keyint=72:min-keyint=72:\",\n            \"modifyConfig\": []\n        }\n    ]\n}";
    }

    /**
     * Maps the config integer to a flag: only 1 gives true, so 0, 2 or -1 all give false; the two
     * setters below follow the same rule.
     */
    public void setShowFeedback(int showFeedback) {
        this.showFeedback = showFeedback == 1;
    }

    public void setShowTinyVideoRecord(int showTinyVideoRecord) {
        this.showTinyVideoRecord = showTinyVideoRecord == 1;
    }

    public void setTransChannelLianmaiState(int transChannelLianmaiState) {
        this.transChannelLianmaiState = transChannelLianmaiState == 1;
    }

    /**
     * Shows only the sticker list, the two display flags and the two integers; the JSON text
     * fields and transChannelLianmaiState are left out.
     */
    public String toString() {
        return "MobileLiveConfigData{dynamicStickerBlackModel=" + this.dynamicStickerBlackModel + ", showFeedback=" + this.showFeedback + ", showTinyVideoRecord=" + this.showTinyVideoRecord + ", beautifyLevel=" + this.beautifyLevel + ", magicGestureEntrance=" + this.magicGestureEntrance + '}';
    }
}
