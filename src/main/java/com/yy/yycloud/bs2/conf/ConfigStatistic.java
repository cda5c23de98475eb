/*
 * One static flag, on by default, that enable and disable switch for the whole process.
 */
package com.yy.yycloud.bs2.conf;

/**
 * Global statistic reporting switch.
 */
public class ConfigStatistic {

    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    public static void enable() {
        enabled = true;
    }
}
