/*
 * Holds the module and action code strings for shield-effect statistics; the comment inside maps
 * each action code to the module it is used under.
 */
package com.garvato.core.shieldeffect;

public class ShieldEffectStatistic {
    //maptitle  用户端   53304
    //              0001    设置成功
    //maptitle  主播端   56001
    //              0020    设置屏蔽
    //
    //maptitle   编号   56017
    //              0001  点击设置屏蔽
    //              0002  点击取消屏蔽
    //              0003  屏蔽成功
    public static final String CODE_MODULE_53304 = "53304";
    public static final String CODE_MODULE_56001 = "56001";
    public static final String CODE_MODULE_56017 = "56017";

    public static final String CODE_ACTION_0001 = "0001";
    public static final String CODE_ACTION_0002 = "0002";
    public static final String CODE_ACTION_0003 = "0003";
    public static final String CODE_ACTION_0020 = "0020";

    /**
     * Has the same value, "0001", as CODE_ACTION_0001, so reporting either constant sends
     * identical text.
     */
    public static final String CODE_ACTION_0001_ALT = "0001";
}
