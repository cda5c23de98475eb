/*
 * Static getters and setters over the "update" shared preferences file. UpdateHelper and
 * UpdateDialogActivity use them to share the pending update across process restarts.
 */
package com.baidu.xirang.flutter.update;

import com.baidu.xirang.framework.service.shareprefs.SharedPrefsHelper;

public class UpdatePreferences {
    private static final String PREFS_FILE = "update";
    private static final String KEY_LAST_CHECK_UPDATE_TIME = "lastCheckUpdateDate";
    private static final String KEY_HAS_NEW_VER = "hasNewVersion";
    private static final String KEY_UPDATE_INFO = "updateInfo";
    /**
     * Stored and read only through the json accessors. The update flow here uses KEY_UPDATE_INFO
     * instead.
     */
    private static final String KEY_UPDATE_JSON = "updateJson";
    /**
     * The saved dialog type: 0 for none, 1 offer, 2 downloading, 3 retry, 4 download finished.
     * Those last two are written as bare literals by the update code.
     */
    private static final String KEY_UPDATE_DIALOG_TYPE = "updateDialog";
    private static final String KEY_UPDATE_DOWNLOAD_ID = "updateDownloadId";

    public static long getLastCheckUpdateTime() {
        return SharedPrefsHelper.getLong(PREFS_FILE, KEY_LAST_CHECK_UPDATE_TIME, 0);
    }

    public static void setLastCheckUpdateTime(long millis) {
        SharedPrefsHelper.putLong(PREFS_FILE, KEY_LAST_CHECK_UPDATE_TIME, millis);
    }

    public static boolean getHasNewVersion() {
        return SharedPrefsHelper.getBoolean(PREFS_FILE, KEY_HAS_NEW_VER, false);
    }

    public static void setHasNewVersion(boolean hasNewVer) {
        SharedPrefsHelper.putBoolean(PREFS_FILE, KEY_HAS_NEW_VER, hasNewVer);
    }

    public static String getUpdateInfo() {
        // Null when nothing is stored. setUpdateInfo(null) is how callers clear it.
        return SharedPrefsHelper.getString(PREFS_FILE, KEY_UPDATE_INFO, null);
    }

    public static void setUpdateInfo(String updateInfo) {
        SharedPrefsHelper.putString(PREFS_FILE, KEY_UPDATE_INFO, updateInfo);
    }

    public static String getUpdateJson() {
        return SharedPrefsHelper.getString(PREFS_FILE, KEY_UPDATE_JSON, null);
    }

    public static void setUpdateJson(String updateJson) {
        SharedPrefsHelper.putString(PREFS_FILE, KEY_UPDATE_JSON, updateJson);
    }

    public static int getUpdateDialogType() {
        return SharedPrefsHelper.getInt(PREFS_FILE, KEY_UPDATE_DIALOG_TYPE, 0);
    }

    public static void setUpdateDialogType(int updateDialogType) {
        SharedPrefsHelper.putInt(PREFS_FILE, KEY_UPDATE_DIALOG_TYPE, updateDialogType);
    }

    public static long getUpdateDownloadId() {
        // -1 is the default, the same value UpdateHelper writes before a new offer.
        return SharedPrefsHelper.getLong(PREFS_FILE, KEY_UPDATE_DOWNLOAD_ID, -1);
    }

    public static void setUpdateDownloadId(long downloadId) {
        SharedPrefsHelper.putLong(PREFS_FILE, KEY_UPDATE_DOWNLOAD_ID, downloadId);
    }
}
