/*
 * String constants for red-dot update commands: show and hide values for plain visibility, plus
 * the wallet red-dot key.
 */
package com.yy.mobile.event.ui;

/**
 * 红点更新发送指令常量
 */
public class ReddotEventConstant {

    // 对应key值不同有对应的值，如果是简单的显示隐藏可以使用show hide，否则使用自己定义的key
    public static final String showValue = "show";
    public static final String hideValue = "hide";

    /**
     * 钱包的红点
     */
    public static final String walletReddot = "wallet_reddot";
}
