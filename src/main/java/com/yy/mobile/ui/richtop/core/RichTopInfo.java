/*
 * One entry of the weekly rich rank, built by notifyRichTopList from a reply row; two entries are
 * equal only by uid.
 */
package com.yy.mobile.ui.richtop.core;

public class RichTopInfo {

    /**
     * uid
     */
    public long uid;
    /**
     * 名称
     */
    public String name = "";
    /**
     * 头像图标
     */
    public String portraitUrl = "";
    /**
     * 贡献值
     */
    public String contribution = "0";

    public int identity;
    /**
     * 贡献值级别
     */
    public int level;

    /**
     * 新贵族等级
     */
    public int nobleV2Type;
    /**
     * 新贵族的子等级
     */
    public int nobleV2Level;

    public int guardType;

    /**
     * notifyRichTopList never sets actNobleType or portraitIndex, so entries built there keep 0
     * for both.
     */
    public int actNobleType = 0;

    public int portraitIndex;

    /**
     * notifyRichTopList overwrites this and the other string defaults with raw map values, so any
     * of them becomes null when its key is missing from the row.
     */
    public String nobleHide = "0";

    public int userLevel = 0;

    public String userLevelIconUrl = "";

    public String bigConsumerIconUrl = "";

    public String medalJson = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RichTopInfo.class != o.getClass()) return false;
        RichTopInfo richTopInfo = (RichTopInfo) o;
        return uid == richTopInfo.uid;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(uid).hashCode();
    }

    @Override
    public String toString() {
        return "RichTopInfo{" +
            "uid=" + uid +
            ", name='" + name + '\'' +
            ", portraitUrl='" + portraitUrl + '\'' +
            ", contribution='" + contribution + '\'' +
            ", identity=" + identity +
            ", level=" + level +
            ", nobleV2Type=" + nobleV2Type +
            ", nobleV2Level=" + nobleV2Level +
            ", guardType=" + guardType +
            ", actNobleType=" + actNobleType +
            ", portraitIndex=" + portraitIndex +
            ", nobleHide='" + nobleHide + '\'' +
            ", userLevel=" + userLevel +
            ", userLevelIconUrl='" + userLevelIconUrl + '\'' +
            ", bigConsumerIconUrl='" + bigConsumerIconUrl + '\'' +
            ", medalJson='" + medalJson + '\'' +
            '}';
    }
}
