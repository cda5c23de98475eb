/*
 * Stores per-key selection indexes for feature settings in a private SharedPreferences file, and
 * maps a stored index back to a value from the Kinds wrapper with the same storage key. init must
 * run before any other call, because settingSp is lateinit.
 */
package com.duowan.kindsActivity.util

import android.content.Context
import android.content.SharedPreferences
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.Logger

object SettingStorageUtil {
    private const val spFileName = "SP_SETTING_FEATURES_ACTIVITY"
    private const val TAG = "SettingStorageUtil"
    private var context: Context? = null
    private lateinit var settingSp: SharedPreferences

    fun init(context: Context) {
        this.context = context
        settingSp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
    }

    fun getInt(key: String) = settingSp.getInt(key, 0)

    /**
     * An index of 0 counts as not selected, and a missing key also reads as 0.
     */
    fun isSelected(key: String) = settingSp.getInt(key, 0) > 0

    fun setSelect(key: String, index: Int) {
        Logger.i(TAG, "[setSelectWithKey] key = $key, index = $index")
        settingSp.edit().putInt(key, index).apply()
    }

    /**
     * 获取以 [key] 标识的多选配置项的值，若不存在改key则会抛出异常
     */
    fun getCustomValue(key: String): Any? {
        // Stored indexes are 1-based and 0 means unset, so a stored 2 reads wrapper index 1.
        // first() throws if no wrapper has this key.
        val index = settingSp.getInt(key, 0) - 1
        val wrapper = Kinds.getKindWrappers().first { it.storageKey() == key }
        val value = wrapper.getValueByIndex(index)
        if(value == null) {
            throw RuntimeException( "if you change param [value] of @StringKindValue or @StringKindValue, please clean your app data!")
        }
        else {
            Logger.d(TAG, "[getCustomValueWithKey] key = $key, index = $index, valueByIndex = $value")
            return value
        }
    }
}
