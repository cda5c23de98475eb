package com.yy.mobile.bizmodel.login;

/**
 * Enumerates five login outcomes: one success and four failure causes, each described below.
 */
public enum LoginResType {
    /**
     * 网络中断
     */
    NetBroken,
    /**
     * 别处登陆挤下线
     */
    Apkickoff,
    /**
     * 登陆超时
     */
    Timeout,
    /**
     * 限码验证失败
     */
    ResAuth,
    /**
     * 验证成功
     */
    LoginSuccess,
}
