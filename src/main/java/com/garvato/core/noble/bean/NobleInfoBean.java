/*
 * Plain data holder for a user's noble status as read from JSON: current type, level and asset,
 * the next tier to reach, first-entry markers, expiry time and two extra maps. It also holds
 * needPlayIconEffect and animationType, which start with fixed defaults. Annotated fields read
 * snake_case keys. toString prints every field for logging.
 */
package com.garvato.core.noble.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

@DontProguardClass
public class NobleInfoBean {
    /**
     * Kinds of entry animation a noble status can call for.
     */
    public enum AnimationType {
        NULL, //不需要显示动画
        FIRST_IN, //首次入场
        FIRST_ASSET,
        CAN_TONNOBLE,
        FIRST_NOBLE; //首次获得贵族
    }

    public int result;
    public long uid;
    public int type;
    public int level;
    public long asset;
    public int rebate;
    /**
     * Gson reads this and the other annotated fields from their snake_case keys, such as
     * next_type. Unannotated fields use their Java names.
     */
    @SerializedName("next_type")
    public int nextType;
    @SerializedName("next_level")
    public int nextLevel;
    @SerializedName("next_asset")
    public long nextAsset;
    public int notice;
    @SerializedName("first_in")
    public boolean firstIn = false;
    @SerializedName("first_in_value")
    public int firstInValue = 0;
    @SerializedName("asset_get")
    public int assetGet;
    @SerializedName("asset_threshold")
    public int assetThreshold;
    public boolean needPlayIconEffect = false;
    public long upgradeValue; //升级到下一等级的等级值
    @SerializedName("expire_time")
    public long expireTime; //贵族服务到期时间戳
    public int isOldNobleExpired;
    /**
     * Starts as NULL rather than a null reference, so code that reads it gets a value even when
     * nothing has set it.
     */
    public AnimationType animationType = AnimationType.NULL;
    /**
     * Values are Uint32 wrappers from the protocol library rather than plain Java numbers.
     */
    public Map<String, Uint32> upgradeInfo;
    public Map<String, String> extendInfo;
    public int isOldNoble;
    public int oldNobleStatus;
    public int expNoble;

    @Override
    public String toString() {
        return "NobleInfoBean{" +
                "result=" + result +
                ", uid=" + uid +
                ", type=" + type +
                ", level=" + level +
                ", asset=" + asset +
                ", rebate=" + rebate +
                ", nextType=" + nextType +
                ", nextLevel=" + nextLevel +
                ", nextAsset=" + nextAsset +
                ", notice=" + notice +
                ", firstIn=" + firstIn +
                ", firstInValue=" + firstInValue +
                ", assetGet=" + assetGet +
                ", assetThreshold=" + assetThreshold +
                ", needPlayIconEffect=" + needPlayIconEffect +
                ", upgradeValue=" + upgradeValue +
                ", expireTime=" + expireTime +
                ", isOldNobleExpired=" + isOldNobleExpired +
                ", animationType=" + animationType +
                ", upgradeInfo=" + upgradeInfo +
                ", extendInfo=" + extendInfo +
                ", isOldNoble=" + isOldNoble +
                ", oldNobleStatus=" + oldNobleStatus +
                ", expNoble=" + expNoble +
                '}';
    }
}
