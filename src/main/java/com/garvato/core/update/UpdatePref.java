package com.garvato.core.update;

import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.pref.YSharedPref;

/**
 * The update checker's own preference file: when the app first started checking, when the update
 * info was last queried, the last version the user put off and when, and the apk file of the last
 * update info saved. Values never written read as 0 or "".
 */
public class UpdatePref extends YSharedPref {
    public static final String TAG = "UpdatePref";
    private static final String KEY_INIT_TIME = "update_init_time";
    private static final String KEY_LAST_QUERY_TIME = "update_last_query_time";
    private static final String KEY_LAST_CANCEL_TIME = "update_last_cancel_time";
    private static final String KEY_LAST_CANCEL_VERSION = "update_last_cancel_version";
    private static final String KEY_LAST_APK_FILE_NAME = "update_last_apk_file_name";
    private static final String KEY_LAST_UPDATE_VERSION = "update_last_version";
    private static final String KEY_LAST_UPDATE_TYPE = "update_last_type";

    private static UpdatePref instance;

    public UpdatePref(SharedPreferences preferences) {
        super(preferences);
    }

    public static synchronized UpdatePref instance() {
        if (instance == null) {
            instance = new UpdatePref(SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), TAG, 0));
        }
        return instance;
    }

    public static UpdatePref getInstance() {
        return instance();
    }

    /** When update checking first ran on this install (ms), 0 before saveInitTime. */
    public long getInitTime() {
        return getLong(KEY_INIT_TIME, 0L);
    }

    public void saveInitTime() {
        putLong(KEY_INIT_TIME, System.currentTimeMillis());
    }

    /** The start of querying is the first run recorded by saveInitTime. */
    public long getLastQueryStartTime() {
        return getInitTime();
    }

    public long getLastQueryTime() {
        return getLong(KEY_LAST_QUERY_TIME, 0L);
    }

    public void saveQueryTime() {
        putLong(KEY_LAST_QUERY_TIME, System.currentTimeMillis());
    }

    public long getLastCancelTime() {
        return getLong(KEY_LAST_CANCEL_TIME, 0L);
    }

    public long getLastCancelUpdateTime() {
        return getLastCancelTime();
    }

    public String getLastCancelVersion() {
        return getString(KEY_LAST_CANCEL_VERSION, "");
    }

    public String getLastApkFileName() {
        return getString(KEY_LAST_APK_FILE_NAME, "");
    }

    /** Keeps the version and apk file name of the update info just fetched, and how it was asked for. */
    public void saveUpdateInfo(NewUpdateInfo info, int type) {
        if (info == null) {
            return;
        }
        putString(KEY_LAST_UPDATE_VERSION, info.getVer() == null ? "" : info.getVer());
        putString(KEY_LAST_APK_FILE_NAME, info.getApkFileName() == null ? "" : info.getApkFileName());
        putInt(KEY_LAST_UPDATE_TYPE, type);
    }
}
