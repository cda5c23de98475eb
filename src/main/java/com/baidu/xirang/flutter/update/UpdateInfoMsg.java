/*
 * Typed view over the update JSON sent by the service, with keys ver, link, force, vc, info and
 * display_version. Getters substitute defaults for missing values. decodeFromJsonString, inherited
 * from BaseJsonMsg, returns 0 on success.
 */
package com.baidu.xirang.flutter.update;

import android.text.TextUtils;

import com.baidu.xirang.framework.message.BaseJsonMsg;

/**
 * Each entry lines up by position with KEYS and the KEY_ constants; for example, index 2 is
 * "force", a boolean. Adding a field means appending to all three in the same order.
 */
@BaseJsonMsg.JsonTypes(types = {String.class, String.class, boolean.class, int.class,
        UpdateAppInfoMsg.class, String.class})
public class UpdateInfoMsg extends BaseJsonMsg {
    public static final int KEY_VERSION_NAME = 0;
    public static final int KEY_LINK = 1;
    public static final int KEY_FORCE = 2;
    public static final int KEY_VC = 3;
    public static final int KEY_APP_INFO = 4;
    public static final int KEY_DISPLAY_VERSION = 5;

    private static final String DEFAULT_VERSION_NAME = "1.0.0";
    private static final String DEFAULT_DISPLAY_VERSION = "";
    private static final String[] KEYS = {"ver", "link", "force", "vc", "info", "display_version"};

    @Override
    protected String[] getKeys() {
        return KEYS;
    }

    public void setInfo(String versionName, String link, UpdateAppInfoMsg info,
                        int versionCode, boolean force, String displayVersion) {
        setValue(KEY_VERSION_NAME, versionName);
        setValue(KEY_LINK, link);
        setValue(KEY_APP_INFO, info);
        setValue(KEY_VC, versionCode);
        setValue(KEY_FORCE, force);
        setValue(KEY_DISPLAY_VERSION, displayVersion);
    }

    public String getVersionName() {
        String version = (String) getValue(KEY_VERSION_NAME);
        // A missing or empty name falls back to "1.0.0".
        return TextUtils.isEmpty(version) ? DEFAULT_VERSION_NAME : version;
    }

    public int getVersionCode() {
        Integer code = (Integer) getValue(KEY_VC);
        // A missing "vc" reads as 0.
        return code == null ? 0 : code.intValue();
    }

    public boolean isForce() {
        Boolean isForce = (Boolean) getValue(KEY_FORCE);
        return isForce == null ? false : isForce.booleanValue();
    }

    public UpdateAppInfoMsg getInfo() {
        // May be null when the JSON has no "info" object, a case callers check before use.
        return (UpdateAppInfoMsg) getValue(KEY_APP_INFO);
    }

    public String getDisplayVersion() {
        String version = (String) getValue(KEY_DISPLAY_VERSION);
        // Falls back to an empty string, so callers test isEmpty rather than null.
        return TextUtils.isEmpty(version) ? DEFAULT_DISPLAY_VERSION : version;
    }
}
