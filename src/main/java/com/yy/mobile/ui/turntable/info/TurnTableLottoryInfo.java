/*
 * Carries one turntable lottery broadcast. Gson fills it through the SerializedName keys, or the
 * map constructor fills it from a string map that uses the same key names. The map constructor
 * copies each known key that has a non-null value, keeps the empty-string default otherwise, and
 * then stores the whole map as JSON in json. webPath, basePath and data have no map key here, so
 * only Gson fills them. LuckyListController reads treasureId and fromName from it to remember who
 * sent each treasure.
 */
package com.yy.mobile.ui.turntable.info;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.messagequeue.BroadCastEntity;

import java.util.Map;

@DontProguardClass
public class TurnTableLottoryInfo extends BroadCastEntity {

    @SerializedName("treasure_id")
    public String treasureId = "";// 惊喜序号
    @SerializedName("gift_id")
    public String giftId = "";// 道具id
    @SerializedName("giftNum")
    public String giftNum = "";// 道具数量
    @SerializedName("fromName")
    public String fromName = "";// 发送人
    @SerializedName("toName")
    public String toName = "";// 接收人
    @SerializedName("giftName")
    public String giftName = "";// 道具名
    @SerializedName("zip_file")
    public String zipFile = "";// 道具zip
    @SerializedName("zip_code")
    public String zipCode = "";// 礼物zipCode
    @SerializedName("comboCnt")
    public String comboCnt = "";
    @SerializedName("numPerCombo")
    public String numPerCombo = "";
    @SerializedName("noble")
    public String noble = ""; // 贵族等级
    @SerializedName("web_path")
    public String webPath = "";
    @SerializedName("basePath")
    public String basePath = "";
    @SerializedName("data")
    public String data = "";
    @SerializedName("json")
    public String json = "";

    public int comboLevel;

    /**
     * Kept for Gson and other reflective creation; the fields keep their empty-string defaults.
     */
    public TurnTableLottoryInfo() {
    }

    @Override
    public String toString() {
        // Lists only a subset of the fields; comboCnt, numPerCombo, noble and json do not appear.
        return "treasureId='" + treasureId + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftNum='" + giftNum + '\'' +
                ", fromName='" + fromName + '\'' +
                ", toName='" + toName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", zipFile='" + zipFile + '\'' +
                ", webPath='" + webPath + '\'' +
                ", base_path='" + basePath + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public TurnTableLottoryInfo(Map<String, String> map) {
        // A null or empty map leaves every field at its default, including json, which stays
        // empty.
        if (FP.isNullOrEmpty(map)) {
            return;
        }

        // Each key is copied only when it is present with a non-null value, so a missing key keeps
        // the "" default instead of becoming null.
        if (map.get("treasure_id") != null) {
            this.treasureId = map.get("treasure_id");
        }
        if (map.get("gift_id") != null) {
            this.giftId = map.get("gift_id");
        }
        if (map.get("giftNum") != null) {
            this.giftNum = map.get("giftNum");
        }
        if (map.get("fromName") != null) {
            this.fromName = map.get("fromName");
        }
        if (map.get("toName") != null) {
            this.toName = map.get("toName");
        }
        if (map.get("giftName") != null) {
            this.giftName = map.get("giftName");
        }
        if (map.get("zip_file") != null) {
            this.zipFile = map.get("zip_file");
        }
        if (map.get("zip_code") != null) {
            this.zipCode = map.get("zip_code");
        }
        if (map.get("comboCnt") != null) {
            this.comboCnt = map.get("comboCnt");
        }
        if (map.get("numPerCombo") != null) {
            this.numPerCombo = map.get("numPerCombo");
        }
        if (map.get("noble") != null) {
            this.noble = map.get("noble");
        }

        // Serializes the full map, so keys that have no field in this class are kept here too.
        json = JsonParser.toJson(map);
    }

}
