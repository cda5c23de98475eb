/*
 * Singleton over a SharedPreferences file named by TAG that holds the stored identifier text under
 * the key "uuid".
 */
package com.yy.mobile.guid;

import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.pref.YSharedPref;

public class GuidPref extends YSharedPref {
    public static final String TAG = "GuidPref";
    public static final String UUID_KEY = "uuid";
    public static GuidPref instance;

    public GuidPref(SharedPreferences preferences) {
        super(preferences);
    }

    public static synchronized GuidPref getInstance() {
        if (instance == null) {
            // Mode 0 is Context.MODE_PRIVATE, and lazy creation under the class lock gives all
            // callers one preferences object.
            instance = new GuidPref(SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), TAG, 0));
        }
        return instance;
    }

    public String getUuid() {
        // Goes through the singleton rather than this instance, and returns empty when nothing has
        // been stored.
        return getInstance().getString("uuid", "");
    }

    public void setUuid(String uuid) {
        getInstance().putString("uuid", uuid);
    }
}
