/*
 * Holds app-wide preferences in the file named by PREF_NAME as one lazily created instance, and
 * reports oversized string values to an optional monitor after they are written.
 */
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;

/**
 * 通用的sharedpreferences封装
 */
public class CommonPref extends YSharedPref {

    /** pref name */
    public static final String PREF_NAME = "BY_UNION_CommonPref";
    /** values longer than this many chars are reported to the monitor */
    public static final int MAX_VALUE_LENGTH = 300;
    public static volatile CommonPref instance;
    public IPrefMonitor monitor;

    public static CommonPref getInstance() {
        // Double-checked locking; instance is volatile so other threads see a fully built object.
        if (instance == null) {
            synchronized (CommonPref.class) {
                if (instance == null) {
                    SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREF_NAME, Context.MODE_PRIVATE);
                    instance=new CommonPref(sharedPreferences);
                }
            }
        }
        return instance;

    }

    public void setMonitor(IPrefMonitor monitor) {
        this.monitor = monitor;
    }


    public CommonPref(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    @Override
    public void putString(String key, String value) {
        super.putString(key, value);
        // The write has already happened and this check only reports: a 301-char value is
        // reported, one of 300 is not, and nothing is reported before setMonitor is called.
        if(monitor!=null && value!=null && value.length()>MAX_VALUE_LENGTH){
            monitor.onValueTooLong(key,value,PREF_NAME);
        }
    }
}
