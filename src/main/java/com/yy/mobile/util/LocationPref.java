/*
 * Stores the device's last known location in the "MyLocation" SharedPreferences file through a
 * lazily created singleton. The overridden putString and putInt skip the write when the stored
 * value already equals the new one, and doubles are stored as strings through putString.
 * readCurLocation prefers the individual fields in this file. If they are absent, it falls back to
 * a Gson-serialized LocationCache kept in CommonPref, and finally to an empty LocationCache, so it
 * does not return null.
 */
package com.yy.mobile.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.garvato.core.foundation.LocationCache;

/**
 * 地理位置相关的数据操作（操作xml文件）
 */
public class LocationPref extends YSharedPref {
    public static final String LOG_TAG = "LocationPref";
    public static final String PREF_FILE_NAME = "MyLocation";

    public static volatile LocationPref instance;

    public LocationPref(SharedPreferences sharedPref) {
        super(sharedPref);
    }

    public static LocationPref getInstance(){
        // Double-checked creation. Mode 0 opens the file as private to the app.
        if (instance == null){
            synchronized (LocationPref.class){
                if(instance == null)
                    instance = new LocationPref(SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREF_FILE_NAME, 0));
            }
        }
        return instance;
    }

	public static final String KEY_ADDR = "c_loca_addr";
	public static final String KEY_COUNTRY = "c_loca_country";
	public static final String KEY_PROVINCE = "c_loca_province";
	public static final String KEY_CITY = "c_loca_city";
	public static final String KEY_DISTRICT = "c_loca_district";
	public static final String KEY_STREET = "c_loca_street";
	public static final String KEY_LATITUDE = "c_loca_latitude";
	public static final String KEY_LONGITUDE = "c_loca_longitude";
	public static final String KEY_TYPE = "c_loca_type";
	public static final String KEY_ERROR = "c_loca_error";
	public static final String KEY_TIME_STR = "c_loca_timeStr";// 更新时间

    public void putDouble(String key, double val) {
        // A double becomes its decimal text, for example 31.25 becomes "31.25". getDouble parses
        // it back, and the unchanged-value check in putString applies to it.
        putString(key, String.valueOf(val));
    }

    @Override
    public void putInt(String key, int val) {
        // The stored value is read first, and super.putInt runs only when the value read differs
        // from the new one.
        if (getInt(key) != val)
            super.putInt(key, val);
    }

    public double getDouble(String key) {
        String ret = getString(key);
        // A missing or empty value reads as 0. Non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(ret))
            return 0;
        return Double.valueOf(ret);
    }


    public static LocationCache readCurLocation() {
        LocationPref pref = LocationPref.getInstance();
        // The presence of the address key alone selects this branch. Only address, country,
        // province, city, latitude and longitude are read; the district, street, type, error and
        // time keys are not.
        if (pref.contains(KEY_ADDR)) {
            LocationCache locationCache = new LocationCache();
            locationCache.addr = pref.getString(KEY_ADDR);
            locationCache.country = pref.getString(KEY_COUNTRY);
            locationCache.province = pref.getString(KEY_PROVINCE);
            locationCache.city = pref.getString(KEY_CITY);
            locationCache.latitude = pref.getDouble(KEY_LATITUDE);
            locationCache.longitude = pref.getDouble(KEY_LONGITUDE);
            MLog.info(LOG_TAG, "readCurLocation cache " + locationCache);
            return locationCache;
        } else {
            CommonPref commonPref = CommonPref.getInstance();
            if (commonPref.contains(PREF_KEY_CUR_LOCATION)) {
                // This fallback reads JSON from CommonPref rather than from this file, and the
                // result is returned only if it deserializes to a LocationCache.
                Object obj = LocationPref.readObject(PREF_KEY_CUR_LOCATION, LocationCache.class);
                if (obj != null && obj instanceof LocationCache) {
                    LocationCache cache = (LocationCache) obj;
                    MLog.info(LOG_TAG, "readCurLocation getObj cache =" + cache);
                    return cache;
                }
            }
            MLog.info(LOG_TAG, "readCurLocation is null");
            return new LocationCache();
        }
    }

    public static Object readObject(String key, Class clazz) {
        // A missing key yields an empty string, and malformed JSON makes Gson throw
        // JsonSyntaxException.
        String json = CommonPref.getInstance().getString(key, "");
        return gson.fromJson(json, clazz);
    }

    @Override
    public void putString(String key, String val) {
        // The write is skipped when StringUtils.equal reports the stored and new values as equal.
        if (!StringUtils.equal(getString(key), val))
            super.putString(key,val);
    }

    public static final String KEY_LATELY_POIS_NAME = "latelyLocationCachePoisName";
    public static final String KEY_POIS_LIST = "locationCachePoisList";
    public static final String PREF_KEY_CUR_LOCATION = "PREF_CUR_LOCATION";


    /**
     * One Gson instance is shared by all calls to readObject; Gson instances can be used from
     * several threads.
     */
    public static final Gson gson = new Gson();
}
