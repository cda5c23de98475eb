package com.yy.mobile.bizmodel.login;

/**
 * None is the fallback Account uses when no login type is set.
 */
public enum LoginType {
    /**
     * 未知
     */
    None,

    /**
     * yyid登录
     */
    YY,

    /**
     * 通行证登录
     */
    Passport,

    /**
     * 邮箱登录
     */
    Email,

    /**
     * 手机登录
     */
    Phone,

    /**
     * 信用卡登录
     */
    Credit,

    /**
     * 第三方登录
     */
    ThirParty;
}
