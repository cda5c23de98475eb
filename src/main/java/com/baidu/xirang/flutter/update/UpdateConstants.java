/*
 * Collects the string and int constants shared by the update code: action and extra-key strings, a
 * channel file name and initial channel value, a forced-update flag, dialog type codes 0 to 4, and
 * statistics codes.
 */
package com.baidu.xirang.flutter.update;

public class UpdateConstants {
    public static final String ACTION_DOWNLOAD_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_DOWNLOAD_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";
    public static final String ACTION_DOWNLOAD_STATUS_MERGE = "com.baidu.clientupdate.download.STATUS_MERGE";
    public static final String ACTION_RSA_STATUS_FAIL = "com.baidu.clientupdate.RSA.STATUS_FAIL";// RSA验签失败

    public static final String EXTRA_DOWNLOAD_INFO = "download";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_INFO = "info";

    public static final String EXTRA_DOWNLOAD_PROGRESS = "progress";

    public static final int STATUSBAR_APK_DOWNLOADER_PROGRESS_ID = 19;

    /* 判断是否强制更新的标识 */
    public static final String FORCE_UPDATE_SIGN = "1";

    public static final String FILENAME_LC_CONFIG = "channel.txt";
    public static final String INIT_CHANNEL_NAME = "15";

    /**
     * The five dialog type codes are distinct and consecutive from 0 to 4, so a new type needs a
     * value not already taken here.
     */
    public static final int UPDATE_DIALOG_TYPE_NO = 0;
    public static final int UPDATE_DIALOG_TYPE_SHOW_UPDATE = 1;
    public static final int UPDATE_DIALOG_TYPE_FORCE_DOWNLOAD = 2;
    public static final int UPDATE_DIALOG_TYPE_RETRY_DOWNLOAD = 3;
    public static final int UPDATE_DIALOG_TYPE_SHOW_UPDATE_RECHECK = 4;

    /*自动检查更新时的日志*/
    public static final String STATS_AUTO_CHECK_UPDATE = "11c0000";

    /*更新提示框展示和未展示的日志*/
    public static final String STATS_UPDATE_DIALOG = "1151000";
    /**
     * Statistics codes are strings, and some contain letters, so they cannot be stored or compared
     * as numbers.
     */
    public static final String STATS_UPDATE_DIALOG_FORCE = "1152000";
    public static final String STATS_UPDATE_NOT_DIALOG = "1153000";

    public static final String STATS_UPDATE_DIALOG_CANCEL = "1151100";
    public static final String STATS_UPDATE_DIALOG_UPDATE = "1151200";
    public static final String STATS_UPDATE_DIALOG_UPDATE_FORCE = "1152100";
    public static final String STATS_UPDATE_DIALOG_ERROR = "1152200";
    public static final String STATS_UPDATE_DIALOG_ERROR_CON = "1152210";
    public static final String STATS_UPDATE_DOWNLOAD_FINISH = "1154000";
    /*更新请求结果的日志*/
    public static final String STATS_CHECK_UPDATE_RESULT = "11d0000";
}
