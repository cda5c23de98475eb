/*
 * Base medal configuration, filled either by Gson through the SerializedName keys or by setters.
 * It holds where a medal is shown, its id and type, its image resource and the gates that decide
 * whether the current user and app build may use it. canUse applies those gates in order: a
 * direct-type image needs a URL, the app version must not be older than the required one, and the
 * current uid must be listed when a uid list is given. The getters for id, pos and type replace
 * null with a default, while the other getters return raw values.
 */
package com.garvato.core.medal.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;

import java.io.Serializable;

/**
 * <p> 新勋章的基类 </p>
 */
@DontProguardClass
public class BaseMedalConfig implements Serializable {

    public static final String TAG = "BaseMedalConfig";

    // 动态表格中, 位置, 取值范围为:
    // 头像上      headPic
    // 昵称前      beforeNick
    // 昵称后      afterNick
    // 聊天内容前  beforeText
    // 聊天内容后  afterText
    @SerializedName("pos")
    public String pos = Position.BEFORE_NICK.value;

    // 该勋章的唯一标识符
    @SerializedName("id")
    public String id = "";

    // 该勋章的性质, 取值见 Type
    @SerializedName("type")
    public String type = Type.DIRECT.value;

    // 具体的资源
    @SerializedName("res")
    public Medal res;

    // 直接关联的url
    @SerializedName("url")
    public String directUrl;

    // 该勋章能拿到内容的uid， 为空表示所有人可以拿到，多个用，分割
    @SerializedName("uids")
    public String uids;

    // 该勋章需要的最低版本号，为空表示不限制
    @SerializedName("ver")
    public String version;

    public boolean canUse() {
        // 检查实体对象是否可用

        // 1. 直接出图的勋章需要url
        if (Type.DIRECT.value.equals(type) && res != null && TextUtils.isEmpty(res.getUrl())) {
            return false;
        }

        // 2. 版本
        if (compareVersion() < 0) {
            MLog.info(TAG, "current version is smaller than needed");
            return false;
        }

        // 3. uid
        if (!checkUid()) {
            MLog.info(TAG, "current user is not the target user");
            return false;
        }

        return true;
    }

    /**
     * Splits the list on the ASCII comma without trimming, so "100,200" admits uid 200 but "100,
     * 200" does not, because the second entry is " 200".
     */
    private boolean checkUid() {
        if (StringUtils.isNullOrEmpty(uids)) {
            // 为空走直接正常
            return true;
        }

        String[] value = uids.split(",");

        String currentUid = String.valueOf(LoginUtil.getCurrentUid());
        for (String s : value) {
            if (currentUid != null && currentUid.equals(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 1 when no version is required or the local build is newer, -1 when the required
     * version is newer, and 0 when neither is newer than the other.
     */
    public int compareVersion() {
        if (StringUtils.isNullOrEmpty(version)) {
            // 为空走直接正常
            return 1;
        }

        VersionUtil.Ver localVer = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
        VersionUtil.Ver ver = VersionUtil.parseVersion(version);

        if (localVer.isNewerThan(ver)) {
            return 1;
        }

        if (ver.isNewerThan(localVer)) {
            return -1;
        }

        return 0;
    }

    public enum Type {
        /**
         * DIRECT:直接映射
         * JOINT:联合映射
         * TLOVE:真爱
         * RICHGROUP:战队
         * GOLDMASTER:金牌
         */
        DIRECT("direct"), JOINT("joint"), TLOVE("tlove"), RICHGROUP("richGroup"), GOLDMASTER("goldMaster");

        public String value;

        Type(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        /**
         * The constant is shared and its value is mutable, so setValue changes what every type
         * default and every comparison in canUse sees.
         */
        public final void setValue(String value) {
            this.value = value;
        }
    }

    public enum Position {
        /**
         * HEAD_PIC: 头像上
         * BEFORE_NICK: 昵称前
         * AFTER_NICK: 昵称后
         * BEFORE_TEXT: 聊天信息前
         * AFTER_TEXT: 聊天信息后
         */
        HEAD_PIC("headPic"), BEFORE_NICK("beforeNick"), AFTER_NICK("afterNick"), BEFORE_TEXT("beforeText"), AFTER_TEXT("afterText");

        public String value;

        Position(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        /**
         * Same shared, mutable value as in Type, including for the pos field default.
         */
        public final void setValue(String value) {
            this.value = value;
        }

    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPos() {
        return pos == null ? Position.BEFORE_NICK.value : pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public Medal getRes() {
        return res;
    }

    public void setRes(Medal res) {
        this.res = res;
    }

    public String getType() {
        return type == null ? Type.DIRECT.value : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "BaseMedalConfig{" +
                "pos='" + pos + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", res=" + res +
                ", directUrl='" + directUrl + '\'' +
                ", uids='" + uids + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
