/*
 * Route path constants that pick out the three emotion tabs; all three share the /emotion/ prefix.
 */
package com.yy.mobile.livebizwrapper.chatinput.helper;

public class TabConfig {
    /**
     * 免费表情对应的路由地址
     */
    public static final String freeEmotionPath = "/emotion/free";
    /**
     * vip表情对应的路由地址
     */
    public static final String vipEmotionPath = "/emotion/vip";
    /**
     * 贵族表情对应的路由地址
     */
    public static final String nobleEmotionPath = "/emotion/noble";
}
