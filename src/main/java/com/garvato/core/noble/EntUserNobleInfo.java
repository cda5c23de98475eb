package com.garvato.core.noble;

/**
 * 当前贵族信息
 */
public class EntUserNobleInfo {

    /**
     * All fields are static, so every instance, including EntIdentity.UserNobleInfo, shares one
     * process-wide copy.
     */
    public static long nobleUid;
    public static long nobleTopSid;
    public static long nobleSubSid;

    public static int nobleLevel;
    /**
     * Level used when nobleLevel is not set (e.g. a level known from another source). Nothing in
     * this tree sets it yet, so it stays 0.
     */
    public static int fallbackNobleLevel;
    public static String nobleNick = "";
    public static int nobleGrade;

    /**
     * 积分
     */
    public static String nobleJifenText = "0";

    /**
     * 抵用券
     */
    public static String nobleCouponText = "0";

    public static int nobleShowGif;

    /**
     * 续费提示类型
     */
    public static int nobleRenewTip;

    /**
     * 贵族状态
     */
    public static int nobleStatus;
    public static String nobleSex;
}
