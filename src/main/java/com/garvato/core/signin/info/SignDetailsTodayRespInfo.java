/*
 * Carries the texts for today's sign-in panel: description, button text, gift name, gift
 * description and image, along with the sign flag and the server time. Gson fills it from JSON,
 * and SignInInfoFactory.parseSignDetailsTodayRespInfo builds it. The two getters substitute an
 * empty string for a missing text.
 */
package com.garvato.core.signin.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 每日签到详情<br/>
 * 这里的部分字段为相关文案。
 */
public class SignDetailsTodayRespInfo implements Serializable {
    /** 描述文案. */
    @SerializedName("desc")
    public String desc;
    /** 按钮上的文案. */
    @SerializedName("btn_content")
    public String btnContent;
    /** 礼物描述. */
    @SerializedName("gift_desc")
    public String giftDesc;
    /** 礼物名称 **/
    @SerializedName("gift_name")
    public String giftName;
    /** 礼物图片 **/
    @SerializedName("img")
    public String img;
    /** 是否签到 **/
    @SerializedName("is_sign")
    public int  isSign;
    /** 服务器当前的时间. */
    @SerializedName("server_time")
    public String serverTime;
    @SerializedName("title_v2")
    public String titleV2;

    /**
     * A missing desc key leaves the field null, and callers then get "" instead of null.
     */
    public String getDesc() {
        return null == desc ? "" : desc;
    }

    /**
     * Same null-to-empty rule as getDesc, applied to the button text.
     */
    public String getBtn_content() {
        return null == btnContent ? "" : btnContent;
    }


    /**
     * Logs only desc, btnContent and serverTime; the gift fields, isSign and titleV2 are left out.
     */
    @Override
    public String toString() {
        return "SignDetailsTodayRespInfo{" +
                "desc='" + desc + '\'' +
                ", btnContent='" + btnContent + '\'' +
                ", serverTime='" + serverTime + '\'' +
                '}';
    }
}
