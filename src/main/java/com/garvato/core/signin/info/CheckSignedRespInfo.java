/*
 * Holds the reply to a sign-in status query. Gson fills the three fields from the server_time,
 * is_sign and can_get_today keys, and SignInInfoFactory.parseCheckSignedRespInfo builds it. The
 * accessors read and write those fields directly, and isSigned turns the integer flag into a
 * boolean.
 */
package com.garvato.core.signin.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 签到查询返回信息。
 */
public class CheckSignedRespInfo implements Serializable {
    /** 服务器当前的时间. */
    @SerializedName("server_time")
    public String serverTime;
    /** 是否已签到，1 为已签到. */
    @SerializedName("is_sign")
    public int isSign;
    /** 今日是否可以领取. */
    @SerializedName("can_get_today")
    public int canGetToday;

    /**
     * 今日是否可以领取.
     */
    public int getCan_get_today() {
        // Returns the raw integer with no conversion, so callers must interpret the value
        // themselves.
        return canGetToday;
    }

    /**
     * 获取服务器时间.
     */
    public String getServerTime() {
        return serverTime;
    }

    /**
     * 判断当前是否已签到.
     */
    public boolean isSigned() {
        // Only the exact value 1 counts as signed; 0 and any other number, such as 2 or -1, return
        // false.
        return isSign == 1;
    }

    /**
     * 设置今日是否可以领取.
     */
    public void setCan_get_today( int what ) {
        this.canGetToday = what;
    }

    /**
     * 设置是否已签到.
     */
    public void setIs_sign( int what ) {
        this.isSign = what;
    }

    /**
     * 设置服务器时间.
     */
    public void setServer_time( String timestamp ) {
        this.serverTime = timestamp;
    }

    /**
     * Prints only the three parsed fields, for logging.
     */
    @Override
    public String toString() {
        return "CheckSignedRespInfo{" +
                ", serverTime='" + serverTime + '\'' +
                ", isSign=" + isSign +
                ", canGetToday='" + canGetToday +
                '}';
    }
}
