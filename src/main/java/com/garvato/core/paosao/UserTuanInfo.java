/*
 * Holds a user's team profile. Gson fills it through the SerializedName keys, or it is filled from
 * the string maps in PaoSaoProtocol replies. Both reply-based update methods finish in
 * updateFromMap, which reads every JSON key name except is_teammate and parses numbers from their
 * text. updateFromGroupInfo also sets isTeammate from the reply. updateFromUidGroupInfo may also
 * set uid from the reply's extension map.
 */
package com.garvato.core.paosao;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

public class UserTuanInfo {

    public long uid;
    @SerializedName("t_name")
    public String tuanName; //团名
    @SerializedName("t_id")
    public long tuanId; //团id
    @SerializedName("t_medal_url")
    public String medalUrl; //团徽章
    @SerializedName("is_teammate")
    public int isTeammate; //是否是团员
    @SerializedName("g_id")
    public long groupId; //集合id
    @SerializedName("t_level")
    public int tuanLevel; //团等级
    @SerializedName("t_finish_heart")
    public int finishHeart;
    @SerializedName("d_open")
    public int dialogOpen;
    @SerializedName("d_type")
    public int dialogType;
    @SerializedName("t_max_num")
    public int maxNum;
    @SerializedName("u_type")
    public int userType;

    /**
     * Sets every field except maxNum and userType, which stay 0.
     */
    public UserTuanInfo(long uid, String tuanName, long tuanId, String medalUrl,
                        int isTeammate, long groupId, int tuanLevel, int finishHeart, int dialogOpen, int dialogType) {
        this.uid = uid;
        this.tuanName = tuanName;
        this.tuanId = tuanId;
        this.medalUrl = medalUrl;
        this.isTeammate = isTeammate;
        this.groupId = groupId;
        this.tuanLevel = tuanLevel;
        this.finishHeart = finishHeart;
        this.dialogOpen = dialogOpen;
        this.dialogType = dialogType;
    }

    public UserTuanInfo() {
    }

    /**
     * A null reply or an empty team map leaves every field at its default of 0 or null.
     */
    public UserTuanInfo(PaoSaoProtocol.PQueryUserGroupInfoRsp rsp) {
        if (rsp == null) {
            return;
        }
        if (rsp != null && !FP.isNullOrEmpty(rsp.tuanInfo)) {
            updateFromGroupInfo(rsp);
        }
    }

    public void updateFromGroupInfo(PaoSaoProtocol.PQueryUserGroupInfoRsp rsp) {
        if (rsp == null) {
            return;
        }

        isTeammate = rsp.uid.intValue();
        //更新其他
        updateFromMap(rsp.tuanInfo);
    }


    public void updateFromUidGroupInfo(PaoSaoProtocol.PQueryUserUidGroupInfoRsp rsp) {
        if (rsp == null) {
            return;
        }
        // Returns before changing anything when the team map is null or empty, so uid is read from
        // extendInfo only for replies that carry team data.
        if (rsp != null && FP.isNullOrEmpty(rsp.tuanInfo)) {
            return;
        }
        if (rsp != null && !FP.isNullOrEmpty(rsp.extendInfo)) {
            if (rsp.extendInfo.containsKey("uid")) {
                try {
                    // A uid that is not a number is logged, uid keeps its previous value, and the
                    // team map is still applied.
                    uid = Long.valueOf(rsp.extendInfo.get("uid"));
                } catch (Throwable e) {
                    MLog.error("updateData", "PQueryUserUidGroupInfoRsp error=" + e.getMessage());
                }
            }
        }
        //更新其他
        updateFromMap(rsp.tuanInfo);
    }

    /**
     * A key that is present overwrites its field, and a missing key resets the field to "" or 0,
     * so applying {"t_name":"A"} also clears tuanId, groupId and the rest. One try block covers
     * every key. With {"t_name":"A","t_id":"x"}, tuanName becomes "A", parsing "x" throws and is
     * logged, and every field after t_id keeps its old value.
     */
    private void updateFromMap(Map<String, String> map) {
        try {
            // A null or empty map changes nothing, whereas a non-empty map without these keys
            // resets them.
            if (FP.isNullOrEmpty(map)) {
                return;
            }
            if (map.containsKey("t_name")) {
                this.tuanName = map.get("t_name");
            } else {
                this.tuanName = "";
            }

            if (map.containsKey("t_id")) {
                this.tuanId = Long.valueOf(map.get("t_id"));
            } else {
                this.tuanId = 0;
            }
            if (map.containsKey("t_medal_url")) {
                this.medalUrl = map.get("t_medal_url");
            } else {
                this.medalUrl = "";
            }
            if (map.containsKey("g_id")) {
                this.groupId = Long.valueOf(map.get("g_id"));
            } else {
                this.groupId = 0;
            }
            if (map.containsKey("t_level")) {
                this.tuanLevel = Integer.valueOf(map.get("t_level"));
            } else {
                this.tuanLevel = 0;
            }

            if (map.containsKey("t_finish_heart")) {
                this.finishHeart = Integer.valueOf(map.get("t_finish_heart"));
            } else {
                this.finishHeart = 0;
            }

            if (map.containsKey("d_open")) {
                this.dialogOpen = Integer.valueOf(map.get("d_open"));
            } else {
                this.dialogOpen = 0;
            }

            if (map.containsKey("d_type")) {
                this.dialogType = Integer.valueOf(map.get("d_type"));
            } else {
                this.dialogType = 0;
            }

            if (map.containsKey("t_max_num")) {
                this.maxNum = Integer.valueOf(map.get("t_max_num"));
            } else {
                this.maxNum = 0;
            }

            if (map.containsKey("u_type")) {
                this.userType = Integer.valueOf(map.get("u_type"));
            } else {
                this.userType = 0;
            }
        } catch (Throwable exp) {
            MLog.error("UserTuanInfo", "error=" + exp.getMessage());
        }


    }

    /**
     * Labels each field with its JSON key name for logging.
     */
    @Override
    public String toString() {
        return "UserTuanInfo{" +
                "uid=" + uid +
                ", t_name='" + tuanName + '\'' +
                ", t_id=" + tuanId +
                ", t_medal_url='" + medalUrl + '\'' +
                ", is_teammate=" + isTeammate +
                ", g_id=" + groupId +
                ", t_level=" + tuanLevel +
                ", t_finish_heart=" + finishHeart +
                ", d_open=" + dialogOpen +
                ", d_type=" + dialogType +
                ", t_max_num=" + maxNum +
                ", u_type=" + userType +
                '}';
    }
}
