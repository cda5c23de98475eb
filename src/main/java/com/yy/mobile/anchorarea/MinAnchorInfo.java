/*
 * Holds anchor data filled from JSON by Gson, with each annotated field bound to the key named in
 * its annotation.
 */
package com.yy.mobile.anchorarea;

import com.google.gson.annotations.SerializedName;

/**
 * 主播信息
 */
public class MinAnchorInfo {

    @SerializedName("nick")
    public String nick;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("heatValue")
    public int heatValue;

    @SerializedName("tpl")
    public long tpl;

    @SerializedName("aid")
    public long aid;

    public long ssid;

    @Override
    public String toString() {
        return "MinAnchorInfo{" +
                "nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", heatValue=" + heatValue +
                ", tpl=" + tpl +
                ", aid=" + aid +
                ", ssid=" + ssid +
                '}';
    }
}
