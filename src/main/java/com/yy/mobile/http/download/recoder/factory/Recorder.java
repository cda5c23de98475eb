package com.yy.mobile.http.download.recoder.factory;

import com.yy.mobile.util.pref.CommonPref;

public interface Recorder {
    /**
     * These are suffixes appended to the caller's key; all recorders share prefs, so distinct
     * suffixes keep their entries apart.
     */
    String DOWNLOAD_KEY = "_download";
    String DOWNLOAD_MD5_KEY = "_download_md5";
    String UNZIP_KEY = "_unzip";
    String UNZIP_MD5_KEY = "_unzip_md5";
    CommonPref prefs = CommonPref.getInstance();

    /**
     * Writes a string value to the preferences
     *
     * @param key   the key to be used to store the value
     * @param value the value to be stored
     */
    void writeValue(String key, String value);

    /**
     * obtains the value from the preferences
     *
     * @param key     the key used to store the value
     * @return the value stored
     */
    String get(String key);

    /**
     * 判断是否有这个信息
     *
     * @param key     the key used to store the value
     * @return true : 有，false : 没有
     */
    boolean has(String key);


    /**
     * Blanks the entry for url, after which has() returns false.
     */
    void clear(String url);

}
