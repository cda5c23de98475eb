/*
 * Holds the login guide overlay settings that Gson fills from the data object of the config
 * response. Every numeric field defaults to 0 and every text field to an empty string, so a field
 * absent from the JSON keeps that default. With state left at 0, the overlay is not shown.
 * toString lists every field for logging.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.bean;

import com.google.gson.annotations.SerializedName;

public class LoginGuideConfigDetailData {

    // 0 不显示引导浮层
    @SerializedName("state")
    public int state = 0;

    // 悬浮窗显示时间
    @SerializedName("stayTimeInSec")
    public int stayTimeInSec = 0;

    // 赠送次数
    @SerializedName("dayCountLimit")
    public int dayCountLimit = 0;

    // 每日赠送上限
    @SerializedName("dayLimit")
    public int dayLimit = 0;

    // 一次浮层点击关闭, 再次显示的时间
    @SerializedName("closeTime")
    public int closeTime = 0;

    // 右边大字文案
    @SerializedName("floatText")
    public String floatText = "";

    // 右边小字文案(可选)
    @SerializedName("floatSecondText")
    public String floatSecondText = "";

    // 按钮文案
    @SerializedName("buttonText")
    public String buttonText = "";


    @Override
    public String toString() {
        return "LoginGuideConfigDetailData{" +
                "state=" + state +
                ", stayTimeInSec=" + stayTimeInSec +
                ", dayCountLimit=" + dayCountLimit +
                ", dayLimit=" + dayLimit +
                ", closeTime=" + closeTime +
                ", floatText='" + floatText + '\'' +
                ", floatSecondText='" + floatSecondText + '\'' +
                ", buttonText='" + buttonText + '\'' +
                '}';
    }
}
