/*
 * Holds preferences in the file named by PREF_NAME as one lazily created instance, built from a
 * caller-supplied Context, and reports string values over MAX_VALUE_LENGTH to an optional monitor
 * after they are written.
 */
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;

public class PreCommonPref extends YSharedPref {
    /** pref name */
    public static final String PREF_NAME = "host_before_pref";
    /** values longer than this many chars are reported to the monitor */
    public static final int MAX_VALUE_LENGTH = 300;
    public static volatile PreCommonPref instance;
    public IPrefMonitor monitor;

	public static PreCommonPref getInstance(Context context) {
        if (instance == null) {
            synchronized (PreCommonPref.class) {
                if (instance == null) {
                	// A null context falls back to the app context from BasicConfig; the argument
                	// only matters on the first call, since later calls return the existing
                	// instance and ignore it.
                	if (null == context) {
                		context = BasicConfig.getInstance().getAppContext();
                	}
                    SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context, PREF_NAME, Context.MODE_PRIVATE);
                    instance=new PreCommonPref(sharedPreferences);
                }
            }
        }
        return instance;
	}

    public PreCommonPref(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
	
    @Override
    public void putString(String key, String value) {
        super.putString(key, value);
        // Reporting follows the write, so a long value is still stored; without a monitor nothing
        // is reported.
        if(monitor!=null && value!=null && value.length()>MAX_VALUE_LENGTH){
            monitor.onValueTooLong(key,value,PREF_NAME);
        }
    }

    public void setMonitor(IPrefMonitor monitor) {
        this.monitor = monitor;
    }

}
