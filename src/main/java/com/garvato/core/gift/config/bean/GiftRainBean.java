/*
 * Holds the parameters of one gift rain entry, a message, a res string and a url, which Gson fills
 * by reflection from the JSON keys msg, res and url.
 */
package com.garvato.core.gift.config.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

//礼物雨参数
@DontProguardClass
public class GiftRainBean {

    /**
     * Each SerializedName key equals its field name, so renaming a field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("msg")
    public String msg;         //礼物雨消息
    @SerializedName("res")
    public String res;
    @SerializedName("url")
    public String url;

    public String getMsg() {
        return msg;
    }

    public String getRes() {
        return res;
    }

    public String getUrl() {
        return url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints url first, then res and msg, the reverse of the order in which they are declared.
        return "GiftRainBean{" +
                "url='" + url + '\'' +
                ", res='" + res + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
