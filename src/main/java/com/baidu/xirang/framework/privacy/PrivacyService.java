/*
 * Binder-side implementation of the privacy flag. It stores a boolean in the "privacy" preferences
 * file through SharedPrefsHelper and reads it back, returning false when nothing has been saved
 * yet.
 */
package com.baidu.xirang.framework.privacy;

import com.baidu.xirang.framework.service.privacy.IPrivacyService;
import com.baidu.xirang.framework.service.shareprefs.SharedPrefsHelper;

public class PrivacyService extends IPrivacyService.Stub {

    private static final String PREFS_FILE = "privacy";
    private static final String PREF_KEY_PRIVACY_STATE = "agreedPrivacy";

    @Override
    public void setPrivacyState(boolean state) {
        SharedPrefsHelper.putBoolean(PREFS_FILE, PREF_KEY_PRIVACY_STATE, state);
    }

    @Override
    public boolean getPrivacyState() {
        return SharedPrefsHelper.getBoolean(PREFS_FILE, PREF_KEY_PRIVACY_STATE, false);
    }
}
