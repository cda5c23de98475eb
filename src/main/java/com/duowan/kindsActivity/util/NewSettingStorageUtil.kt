/*
 * Wraps one private SharedPreferences file: int slots for selected indexes and current groups, and
 * string slots for saved data. init must be called first, since settingSp and context are lateinit
 * and any earlier call throws. Int setters write with commit, which blocks until the value is
 * stored, while string saves and clearAll use apply, which writes in the background.
 */
package com.duowan.kindsActivity.util

import android.content.Context
import android.content.SharedPreferences

import com.duowan.mobile.main.kinds.Logger

object NewSettingStorageUtil {
    private const val PREFS_NAME = "SP_NEW_SETTING_FEATURES_ACTIVITY"

    private lateinit var settingSp: SharedPreferences

    lateinit var context: Context

    const val  TAG = "NewSettingStorageUtil"

    fun init(context: Context) {
        this.context = context
        settingSp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun setSelectIndex(key: String, index: Int) {
        Logger.i(TAG, "[setSelectWithKey] key = $key, index = $index")
        settingSp.edit().putInt(key, index).commit()
    }

    fun getString(key: String): String = settingSp.getString(key, "")

    fun getSelectIndex(key: String): Int {
        return settingSp.getInt(key, 0)
    }

    fun hasCurrentGroup(key: String): Boolean {
        // A stored 0, a negative value and a missing key all count as no current group.
        return settingSp.getInt(key, 0) > 0
    }

    /**
     * Writes the same kind of int slot as setSelectIndex, so one key used by both methods
     * overwrites the other's value.
     */
    fun setCurrentGroup(key: String, index: Int) {
        Logger.i(TAG, "[setCurrentGroupWithKey] key = $key, index = $index")
        settingSp.edit().putInt(key, index).commit()
    }

    /**
     * Returns 0 when the key is missing, so callers check hasCurrentGroup first, as parseLayers
     * does.
     */
    fun getCurrentGroup(key: String): Int {
        return settingSp.getInt(key, 0)
    }

    fun saveData(key: String, data: String) {
        settingSp.edit().putString(key, data).apply()
    }

    fun saveString(key: String, data: String) {
        settingSp.edit().putString(key, data).apply()
    }

    fun getData(key: String): String = settingSp.getString(key, "")

    fun clearAll() {
        settingSp.edit().clear().apply()
    }
}
