/*
 * Gives one lazily created preferences instance in the file named by PREF_NAME for patch state,
 * and defines the key names used with it.
 */
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;

/**
 * 补丁相关信息的sharedpreferences封装
 */
public class PatchPref extends YSharedPref {
    public static final String PREF_NAME = "PatchPref";
    public static PatchPref instance ;


    public PatchPref(SharedPreferences pref) {
        super(pref);
    }
    public static final String APP_VERSION_KEY = "appVersion";
    public static final String ERROR_KEY = "error";

    public static final String ANDFIX_VERSION_KEY = "andfixVersion";
    /**
     * Plain static flags kept in memory only; unlike the keys above, this class never writes them
     * to preferences, and they start as false each time the class loads.
     */
    public static boolean andfixApplied = false;

    public static final String ROCOOFIX_VERSION_KEY = "rocoofixVersion";
    public static boolean rocooApplied = false;

    public static final String START_KEY = "start";

    public static final String SUCCESS_KEY = "success";

    /**
     * 获取实例
     */
    public static synchronized PatchPref getInstance() {
        // The whole method is synchronized, so concurrent first calls build only one instance.
        if (instance == null) {
            SharedPreferences sharedPref = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREF_NAME, Context.MODE_PRIVATE);
            instance = new PatchPref(sharedPref);
        }
        return instance;
    }


}
