/*
 * Holds one user's or anchor's profile values as a serializable plain object. Its string fields
 * default to empty so they can be read without a null check, except gameLevelIcon, which starts
 * null. Levels are kept twice, once as the ent level and once as the anchor level, each with a
 * current value and a next value. The static strings name string keys for these values; for
 * example, USERINFO_ROOMID names the key for roomId.
 */
package com.garvato.core.profile;

import java.io.Serializable;

public class EntUserInfo implements Serializable {
    /**
     * 用户id，long
     */
    public long uid;
    /**
     * 获取用户类型：0主播，1用户
     */
    public int userType;
    /**
     * 用户等级
     */
    public int level;
    /**
     * 主播等级
     */
    public int anthorLv;
    /**
     * 当前等级值
     */
    public int currentLv;
    /**
     * 下个等级值
     */
    public int nextLv;
    /**
     * 主播当前等级值
     */
    public int anthorCurrentLv;
    /**
     * 主播下个等级值
     */
    public int anthorNextLv;
    /**
     * 主播艺名
     */
    public String artName = "";
    /**
     * 用户昵称
     */
    public String nickName = "";
    /**
     * 签约ID
     */
    public String signCh = "";
    /**
     * 签约long ID
     */
    public String signChLong = "";
    /**
     * 视频艺术照
     */
    public String videoUrl = "";
    /**
     * 艺术照和简介
     */
    public String artIntroduce = "";
    /**
     * 性别
     */
    public int gender = 0;
    /**
     * 关系人数
     */
    public int careNum;
    /**
     * 是否在线，0是不在线，1是在线
     */
    public int isLiving;
    /**
     * 顶级频道Id
     */
    public long topId = 0;
    /**
     * 子频道Id
     */
    public long subId = 0;
    /**
     * 房间号（短ID）
     */
    public long roomId = 0;
    /**
     * 房间号（长ID）
     */
    public long roomIdLong = 0;
    /**
     * 上次开播时间，最后直播时间
     */
    public String lastLiveTime = "";
    /**
     * 签约oops名字
     */
    public String signOwYY = "";
    /**
     * 签约oops昵称
     */
    public String signOwName = "";
    /**
     * 签约经纪团队的等级icon
     */
    public String signLevelIconUrl = "";
    /**
     * 游戏等级
     */
    public int gameLevel = 0;
    /**
     * 游戏等级图片
     */
    public String gameLevelIcon;

    /**
     * Values for userType.
     */
    public static class UserType{
        public static final int ANCHOR = 0;
        public static final int AUDIENCE = 1;
    }

    public static final String VIDEO = "video";
    public static final String USERINFO_SIGN_OW_YY = "signOwYY";
    public static final String USERINFO_SIGNED_OW_NAME = "signOwName";
    public static final String USERINFO_SIGNED_OW_STARLEVEL_ICON = "signOwStarLevelIcon";
    public static final String USERINFO_MY_FLLOW_NUM = "follows";
    public static final String USER_ID = "uid";
    public static final String USERINFO_TYPE = "type";
    public static final String USERINFO_ROOMID = "roomid";
    /**
     * A derived key: "long_" plus "roomid" gives "long_roomid", the key for the long room number
     * that sits beside the short one.
     */
    public static final String USERINFO_LIVINGROOM_LONGID = "long_" + USERINFO_ROOMID;
    public static final String USERINFO_LAST_LIVE_TIME = "lastLiveTime";
    public static final String USERINFO_BRIEF = "brief";
    public static final String USERINFO_ENT_LEVEL = "entLevel";
    public static final String USERINFO_ENT_CUR_VALUE = "entCurrent";
    public static final String USERINFO_ENT_NEXT_VALUE = "entNext";
    public static final String USERINFO_SIGNED_CH = "signch";
    /**
     * In the same way this gives "long_signch" for the long sign id.
     */
    public static final String USERINFO_SIGNED_LONGCH = "long_" + USERINFO_SIGNED_CH;
    public static final String USERINFO_ANCHOR_LEVEL = "acrLevel";
    public static final String USERINFO_ANCHOR_CUR_VALUE = "acrCurrent";
    public static final String USERINFO_ANCHOR_NEXT_VALUE = "acrNext";
    public static final String USERINFO_ANCHOR_ISLIVING = "isliving";
    public static final String USERINFO_LIVING_TOPCHID = "topCid";
    public static final String USERINFO_LIVING_SUBCHID = "subCid";
    public static final String USERINFO_ANCHOR_NAME = "anchorName";
    public static final String USERINFO_GAME_LEVEL = "gameLevel";
    public static final String USERINFO_GAME_LEVEL_ICON = "gameLevelIcon";

    @Override
    public String toString() {
        // Covers the fields up to roomIdLong; lastLiveTime, the sign-owner fields and the
        // game-level fields are left out of the text.
        return "EntUserInfo{" +
                "uid=" + uid +
                ", userType=" + userType +
                ", level=" + level +
                ", anthorLv=" + anthorLv +
                ", currentLv=" + currentLv +
                ", nextLv=" + nextLv +
                ", anthorCurrentLv=" + anthorCurrentLv +
                ", anthorNextLv=" + anthorNextLv +
                ", artName='" + artName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", signCh='" + signCh + '\'' +
                ", signChLong='" + signChLong + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", artIntroduce='" + artIntroduce + '\'' +
                ", gender=" + gender +
                ", careNum=" + careNum +
                ", isLiving=" + isLiving +
                ", topId=" + topId +
                ", subId=" + subId +
                ", roomId=" + roomId +
                ", roomIdLong=" + roomIdLong +
                '}';
    }
}
