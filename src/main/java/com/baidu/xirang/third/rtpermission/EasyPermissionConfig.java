/*
 * Records, for each permission, whether it has not yet been requested. Values live in the
 * pref_easy_permission preferences under keys formed as permission_ followed by the permission
 * name.
 */
package com.baidu.xirang.third.rtpermission;

import com.baidu.xirang.framework.service.shareprefs.SharedPrefsHelper;

public class EasyPermissionConfig {
    private static final String PREFS_FILE = "pref_easy_permission";
    private static final String PREFS_KEY_REQUEST_PERMISSION_PREFIX = "permission_";

    public static boolean isPermissionHasNotRequest(String permission) {
        // Permissions never recorded default to true, meaning not yet requested.
        return SharedPrefsHelper.getBoolean(PREFS_FILE, PREFS_KEY_REQUEST_PERMISSION_PREFIX + permission,
                true);
    }

    public static void setPermissionHasNotRequest(String permission, boolean hasNotRequest) {
        SharedPrefsHelper.putBoolean(PREFS_FILE, PREFS_KEY_REQUEST_PERMISSION_PREFIX + permission, hasNotRequest);
    }
}
