/*
 * Holds a month's sign-in record: year, month and today's day, the signed days, two streak
 * counters, rule texts and the server time. Gson fills it from JSON. Fields without
 * @SerializedName map to keys of the same name. SignInInfoFactory.parseSignHistoryRespInfo returns
 * an empty instance for empty input, so signDays can be null and the numbers can be 0.
 */
package com.garvato.core.signin.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签到记录.
 */
public class SignHistoryRespInfo implements Serializable {

    /** 年份. */
    public int year;
    /** 月份. */
    public int month;
    /** 当前日期. */
    public int today;
    /** 每个月中的签到数组. */
    @SerializedName("sign_days")
    public List<Integer> signDays;

    /** 本月的连续签到天数. */
    @SerializedName("sign_long_times_in_this_month")
    public int signLongTimesInThisMonth;
    /** 当前轮次中的连续签到天数. */
    @SerializedName("sign_long_times_in_this_turn")
    public int signLongTimesInThisTurn;
    /** 规则标题. */
    @SerializedName("rule_title")
    public String ruleTitle;
    /** 规则详情描述. */
    @SerializedName("rule_detail")
    public String ruleDetail;
    /** 服务器当前的时间. */
    @SerializedName("server_time")
    public String serverTime;

    /**
     * Labels values with their JSON key names rather than the field names, which makes logs easy
     * to match against the raw response.
     */
    @Override
    public String toString() {
        return "SignHistoryRespInfo{" +
                "year=" + year +
                ", month=" + month +
                ", today=" + today +
                ", sign_days=" + signDays +
                ", sign_long_times_in_this_month=" + signLongTimesInThisMonth +
                ", sign_long_times_in_this_turn=" + signLongTimesInThisTurn +
                ", rule_title='" + ruleTitle + '\'' +
                ", rule_detail='" + ruleDetail + '\'' +
                ", server_time='" + serverTime + '\'' +
                '}';
    }
}
