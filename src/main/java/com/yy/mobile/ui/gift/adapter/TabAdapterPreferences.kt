/*
 * Stores one integer update stamp per version number in a private SharedPreferences file, keyed by
 * the prefix plus the version. Reads return -1 when no stamp is stored or the version is null.
 */
package com.yy.mobile.ui.gift.adapter

import android.content.Context
import android.content.SharedPreferences

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils

/**
 * sp 存储工具
 */
object TabAdapterPreferences {

    private const val PREFS_NAME = "TabAdapterPreferences"

    private val prefs: SharedPreferences =
        SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, PREFS_NAME, Context.MODE_PRIVATE)

    fun getUpdateStamp(version: Int?): Int {
        if (version != null) {
            return prefs.getInt("${KEY_PREFIX}$version", -1)
        }
        return -1
    }

    /**
     * With the default arguments, a bare call stores stamp 0 under version 0. An explicit null for
     * either argument skips the write.
     */
    fun setUpdateStamp(version: Int? = 0, stamp: Int? = 0) {
        if (version == null || stamp == null) return
        prefs.edit().putInt("${KEY_PREFIX}$version", stamp).apply()
    }

    private const val KEY_PREFIX = "update_stamp_"

}
