/*
 * Holds the parsed live-room filter and service settings as public mutable fields. Each field
 * starts at a declared default and keeps it unless the parser, or other code, writes it. The parse
 * helpers turn raw config values into fields. Each int-taking helper sets a boolean, parseIsNeed
 * reads a string switch, parseWerewolfChannelMap decodes a JSON array, and
 * parseOnePieceMaxMicListSize stores its text unchanged. toString prints every field except
 * onepieceConfig and isReJoinChannel.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveChatFiltrationData {
    /**
     * The value is the config class name, and it tags the error log written by
     * parseWerewolfChannelMap.
     */
    public static final String TAG = "LiveChatFiltrationConfig";

    /**
     * 是否开启h265
     */
    public boolean isH265Support = false;

    /**
     * 265硬解码是否支持
     */
    public int is265HardDecodeSupport = 0;

    /**
     * 是否需要客户端过滤
     */
    public boolean isNeedClientFilter = true;

    /**
     * 是否开启AR直播的云端黑名单
     */
    public boolean isArLiveBlackList = false;

    /**
     * 是否开启VR直播的云端黑名单
     */
    public boolean isVrLiveBlackList = false;

    /**
     * 是否开启VR回放的云端黑名单
     */
    public boolean isVrReplayBlackList = false;

    /**
     * 是否开启VR回放视频畸变的云端黑名单
     */
    public boolean isVrReplayVideoDistortionBlackList = false;

    /**
     * 海贼王是否开启库存
     */
    public boolean isOnePieceStockSwitch = false;

    /**
     * 超时是否自动重进频道
     */
    public int isReJoinChannel;

    /**
     * webPosition 配置
     */
    public String webPosition;

    /**
     * 弹幕状态
     */
    public int bulletScreenState = 0;

    /**
     * 是否使用新的YYVideo
     */
    public int useNewYYVideoLib = 0;

    /**
     * 游戏拉流最小buffer
     */
    public int gameMinBuffer = 4000;

    /**
     * onepiece 配置原文
     */
    public String onepieceConfig = "";

    /**
     * 狼人杀频道 sid -> ssid
     */
    public Map<Long, Long> werewolfChannelMap = Collections.emptyMap();

    /**
     * 频道白名单
     */
    public List<String> whiteList = Collections.emptyList();

    /**
     * 前台服务总开关
     */
    public boolean isServiceSwitchOpen = false;

    /**
     * 前台服务是否开启单独模式
     */
    public boolean isServiceSingleMode = false;

    /**
     * 是否停止前台服务保活
     */
    public boolean stopKeelAlive = false;

    /**
     * 是否停止绑定服务模式
     */
    public boolean isStopBindServiceMode = false;

    /**
     * Only 1 maps to true; 0, 2 and -1 all give false. Each of the nine int-taking parse methods
     * here uses this same rule.
     */
    public void parseARBlackList(int blackList) {
        this.isArLiveBlackList = blackList == 1 ? true : false;
    }

    public void parseVRBlackList(int blackList){
        this.isVrLiveBlackList = blackList == 1 ? true : false;
    }

    public void parseVRReplayBlackList(int blackList){
        this.isVrReplayBlackList = blackList == 1 ? true : false;
    }

    public void parseVrReplayVideoDistortionBlackList(int blackList){
        this.isVrReplayVideoDistortionBlackList = blackList == 1 ? true : false;
    }

    public void parseOnePieceStockSwitch(int blackList){
        this.isOnePieceStockSwitch = blackList == 1 ? true : false;
    }

    public void parseForegroundServiceSwitch(int blackList){
        this.isServiceSwitchOpen = blackList == 1 ? true : false;
    }

    public void parseForegroundServiceSingleMode(int blackList){
        this.isServiceSingleMode = blackList == 1 ? true : false;
    }

    public void parseForegroundServiceStopKeepAlive(int blackList){
        this.stopKeelAlive = blackList == 1 ? true : false;
    }

    public void parseStopBindServiceMode(int blackList){
        this.isStopBindServiceMode = blackList == 1 ? true : false;
    }

    /**
     * Keeps the whole raw string, not a parsed size. The parser passes in the full JSON text of
     * its entry.
     */
    public void parseOnePieceMaxMicListSize(String blackList){
        this.onepieceConfig = blackList;
    }

    /**
     * Only the exact text "0" turns filtering off. For example, "00", " 0" or "false" all leave
     * isNeedClientFilter true.
     */
    public void parseIsNeed(String s) {
        // 为空或不等于0都认为需要过滤
        isNeedClientFilter = StringUtils.isEmpty(s) || !s.equals("0");
    }

    /**
     * Replaces the map with a new HashMap before parsing, so earlier entries are dropped even if
     * parsing fails, and malformed JSON leaves the map empty after logging. For example,
     * [{"sid":1,"ssid":2}] maps 1 to 2. Non-object elements are skipped, a missing sid or ssid
     * reads as 0 through optLong, and a repeated sid keeps the last ssid.
     */
    public void parseWerewolfChannelMap(String s){
        this.werewolfChannelMap = new HashMap<>();
        try {
            JSONArray array = new JSONArray(s);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = array.optJSONObject(i);
                if (null == json) continue;

                long sid = json.optLong("sid");
                long ssid = json.optLong("ssid");
                this.werewolfChannelMap.put(sid, ssid);
            }
        } catch (Throwable e) {
            MLog.error(TAG, "[parse] throwable " + e);
        }
    }

    @Override
    public String toString() {
        // The enableSingleMode label prints isServiceSingleMode, under the same name as the
        // foregroundService field the parser reads.
        return "LiveChatFiltrationData{" +
                "isH265Support=" + isH265Support +
                ", is265HardDecodeSupport=" + is265HardDecodeSupport +
                ", isNeedClientFilter=" + isNeedClientFilter +
                ", isArLiveBlackList=" + isArLiveBlackList +
                ", isVrLiveBlackList=" + isVrLiveBlackList +
                ", isVrReplayBlackList=" + isVrReplayBlackList +
                ", isVrReplayVideoDistortionBlackList=" + isVrReplayVideoDistortionBlackList +
                ", isOnePieceStockSwitch=" + isOnePieceStockSwitch +
                ", webPosition='" + webPosition + '\'' +
                ", bulletScreenState=" + bulletScreenState +
                ", useNewYYVideoLib=" + useNewYYVideoLib +
                ", gameMinBuffer=" + gameMinBuffer +
                ", werewolfChannelMap=" + werewolfChannelMap +
                ", whiteList=" + whiteList +
                ", isServiceSwitchOpen=" + isServiceSwitchOpen +
                ", enableSingleMode=" + isServiceSingleMode +
                ", stopKeelAlive=" + stopKeelAlive +
                ", isStopBindServiceMode=" + isStopBindServiceMode +
                '}';
    }
}
