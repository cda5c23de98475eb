/*
 * Shared constant values for the framework: result codes, message and screenshot type codes, alarm
 * intent actions, intent extra keys, notification channel values, time units, system property keys
 * and manufacturer names. Only the time units are built from other constants, each one from the
 * unit before it. The three annotations have no members and source retention, so they only mark
 * values in source and are not kept in compiled classes.
 */
package com.baidu.xirang.framework.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

    /**
     * 协议通用返回类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RspType {
    }

    /**
     * 推送类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    /**
     * 截屏结果
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenShotResultType {
    }

    /**
     * Success is 0 and every failure is negative; RESULT_UNKNOWN sits at -10001, well clear of the
     * run from -1 to -8, so that run can grow without a collision.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_AUTH_ERROR = -2;
    public static final int RESULT_NO_DATA = -3;
    public static final int RESULT_ACCOUNT_OFFLINE = -4;
    public static final int RESULT_DEVICE_OFFLINE = -5;
    public static final int RESULT_LOGIN_ERROR = -6;
    public static final int RESULT_BIND_ERROR = -7;
    public static final int RESULT_ACCOUNT_ERROR = -8;
    public static final int RESULT_UNKNOWN = -10001;

    public static final String PREFS_FILE_ALARM = "f_sp_a";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXCEPTION = 1;

    //定时器EVENT
    public static final String ACTION_ALARM_EVENT = "com.baidu.xirang.framework.ACTION_ALARM_EVENT";
    /**
     * Each alarm action is a distinct string under the same prefix, so a receiver can tell them
     * apart by exact match.
     */
    public static final String ACTION_ALARM_EVENT_MSG_PERMISSION_CONFIG_TASK =
            "com.baidu.xirang.framework.ACTION_ALARM_EVENT_MSG_PERMISSION_CONFIG_TASK";
    public static final String ACTION_ALARM_EVENT_WHOLE_LOAD_LOCAL =
            "com.baidu.xirang.framework.ACTION_ALARM_EVENT_WHOLE_LOAD_LOCAL";
    public static final String ACTION_ALARM_EVENT_NET_SECURE_CHECK_UPDATE =
            "com.baidu.xirang.framework.ACTION_ALARM_EVENT_NET_SECURE_CHECK_UPDATE";
    /**
     * This value and the next drop APP_MONITOR_ from the constant name, so code matching an action
     * must use the constant itself, not a string built from the name.
     */
    public static final String ACTION_ALARM_EVENT_APP_MONITOR_DELETE_OLD_DATA =
            "com.baidu.xirang.framework.ACTION_ALARM_EVENT_DELETE_OLD_DATA";
    public static final String ACTION_ALARM_EVENT_APP_MONITOR_RESET_SUPER_APP_DATA =
            "com.baidu.xirang.framework.ACTION_ALARM_EVENT_RESET_SUPER_APP_DATA";
    public static final String ACTION_ALARM_EVENT_LOCK_SCREEN_GET_TIME_MANAGE_CONFIG =
            "com.baidu.xirang.framework.ACTION_ALARM_EVENT_LOCK_SCREEN_GET_TIME_MANAGE_CONFIG";

    //需要Intent跳转关闭窗体的跳页
    public static final String EXTRA_HAS_ANIM = "extra.has_anim";
    //统计点
    public static final String EXTRA_ENTER_FROM = "extra.enter_from";


    //通知栏CHANNEL_ID
    public static final String NOTIFICATION_CHANNEL_ID_DEFAULT = "10001";
    //通知栏NAME
    public static final String NOTIFICATION_CHANNEL_ID_DEFAULT_NAME = "Default";

    /** 单位时间 */
    public static final long SECOND_MS = 1000;
    /**
     * Each unit multiplies the one before: a minute is 60,000 ms, an hour 3,600,000, a day
     * 86,400,000 and a week 604,800,000; SECOND_MS is a long, so every product is computed in long
     * arithmetic.
     */
    public static final long MINUTE_MS = 60 * SECOND_MS;
    public static final long HOUR_MS = 60 * MINUTE_MS;
    public static final long DAY_MS = 24 * HOUR_MS;
    public static final long WEEK_MS = 7 * DAY_MS;

    /**
     * Counts seconds, not milliseconds like the _MS values above.
     */
    public static final long MINUTE_SECONDS = 60;

    //有关时间限制
    public static final int LIMIT_TIME_FORBIDDEN = 0;        //禁用手机
    /**
     * 24 * 60 = 1440, a full day counted in minutes, at the opposite end from 0.
     */
    public static final int LIMIT_TIME_FREEDOM = 24 * 60;           //不限制时间

    /**
     * Android system property keys, all under the read-only ro. prefix.
     */
    public static final String CHECK_SYSTEM_VERSION_OPPO = "ro.build.version.opporom";     //名称版本
    public static final String CHECK_SYSTEM_VERSION_XIAOMI = "ro.miui.ui.version.name";    // 名称版本
    public static final String CHECK_SYSTEM_FULL_VERSION_XIAOMI = "ro.build.version.incremental";    //数字版本
    /**
     * Version code that signals a version could not be read.
     */
    public static final int CHECK_SYSTEM_VERSION_XIAOMI_ERROR_VERSION_CODE = 100;   //错误版本,取不到版本时

    public static final int DEFAULT_UI_VERSION = 0;


    //推送消息弹框开机自译
    public static final int MSG_TYPE_WEB_SOCKET_LOGIN = 0;
    //使用限制
    public static final int MSG_TYPE_APP_RESTRICT = 1;
    //APP 安装状态变化
    public static final int MSG_TYPE_APP_INSTALLED = 2;
    //APP 卸载
    public static final int MSG_TYPE_APP_UNINSTALLED = 3;
    //APP 替换/更新
    public static final int MSG_TYPE_APP_REPLACE = 4;
    //锁屏类型
    public static final int MSG_TYPE_LOCK_SCREEN = 5;
    //注册
    public static final int MSG_TYPE_DEVICE_UPDATE = 6;
    //权限更新
    public static final int MSG_TYPE_PERMISSION_UPDATE = 7;
    //游戏超时推送
    public static final int MSG_TYPE_GAME_OVERTIME = 8;
    //所有app 推送超时权限
    public static final int MSG_TYPE_OUT_CONTROL = 9;
    //进入游戏
    public static final int MSG_TYPE_ENTER_GAME = 10;
    //退出游戏
    public static final int MSG_TYPE_EXIT_GAME = 11;
    //锁屏状态
    public static final int MSG_TYPE_LOCK_STATE = 12;
    //低电量通知
    public static final int MSG_TYPE_BATTERY_LOW = 13;


    //截屏结果码
    //可以截屏
    public static final int SCREEN_SHOT_SUCCESS = 0;
    //打开截屏功能
    public static final int SCREEN_SHOT_NO_AUTH = 1;
    //不能黑屏截屏
    public static final int SCREEN_SHOT_BLACK_PIC = 2;
    //黑屏状态不能截屏
    public static final int SCREEN_SHOT_SCREEN_OFF = 3;
    //锁屏状态不能截屏
    public static final int SCREEN_SHOT_SCREEN_LOCK = 4;

    /**
     * All names are lowercase, so a manufacturer string taken from the device must be lowercased
     * before it is compared with these.
     */
    public static final String MANUFACTURER_HUAWEI = "huawei";
    public static final String MANUFACTURER_XIAOMI = "xiaomi";
    public static final String MANUFACTURER_OPPO = "oppo";
    public static final String MANUFACTURER_VIVO = "vivo";
    public static final String MANUFACTURER_MEIZU = "meizu";
    public static final String MANUFACTURER_COOLPAD = "coolpad";
    public static final String MANUFACTURER_HARMONY = "harmony";
    public static final String MANUFACTURER_QIKU = "qiku";
    public static final String MANUFACTURER_LENOVO = "lenovo";
    public static final String MANUFACTURER_SMARTISAN = "smartisan";
    public static final String MANUFACTURER_360 = "360";
    public static final String MANUFACTURER_GN = "gionee";
    public static final String MANUFACTURER_ULONG = "ulong";
    public static final String MANUFACTURER_ZUK = "zuk";
    public static final String MANUFACTURER_YULONG = "yulong";
    public static final String MANUFACTURER_LEX = "lemobile";
    public static final String MANUFACTURER_SAMSUNG = "samsung";
    public static final String MANUFACTURER_LETV = "letv";
    public static final String MANUFACTURER_ZTE = "zte";
    public static final String MANUFACTURER_NUBIA = "nubia";
    public static final String MANUFACTURER_ONEPLUS = "oneplus";
    public static final String MANUFACTURER_BBK = "bbk";

    public static final int SDK_EVENT_ID = 2030;



}
