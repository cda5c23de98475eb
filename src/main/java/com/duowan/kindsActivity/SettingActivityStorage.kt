/*
 * Wraps a KindStorage so that values chosen in the debug settings panel take precedence over what
 * the wrapped storage returns. On construction it initializes both preference helpers. If the
 * recorded environment type differs from the current one (DEBUG when KindsManager is enabled,
 * RELEASE otherwise), it wipes NewSettingStorageUtil and the DBManager data before recording the
 * new type. Reads first check SettingStorageUtil.isSelected and fall back to innerStorage. Writes
 * always go straight to innerStorage, so overrides are never changed through this class.
 */
package com.duowan.kindsActivity

import android.content.Context

import com.duowan.kindsActivity.sqlite.DBManager
import com.duowan.kindsActivity.util.NewSettingStorageUtil
import com.duowan.kindsActivity.util.SettingStorageUtil
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.KindsManager

/**
 * 调试面板已有能力是通过SP接管Kinds SDK中的配置。
 *
 * 新的将数据存到数据库(DBManager)。
 * 此类用于在 kinds 获取的值与 SettingStorageUtil 的值当作读取的结果，确保调试能力不受影响。
 *
 */
internal class SettingActivityStorage(context: Context, storage: KindStorage) :
    DecoratorKindStorage(storage) {
    companion object {
        const val TAG = "SettingActivityStorage"
    }

    init {
        SettingStorageUtil.init(context)

        NewSettingStorageUtil.init(context)
        val environment = NewSettingStorageUtil.getString("ENVIROMENT_TYPE")
        if (KindsManager.isEnabled()) {
            // Example: the first debug launch after a release run reads "RELEASE", so it clears
            // all stored data. Later debug launches read "DEBUG" and keep the data.
            if (environment != "DEBUG") {
                NewSettingStorageUtil.clearAll()
                DBManager.getInstance(context).clearAll()
            }
            NewSettingStorageUtil.saveData("ENVIROMENT_TYPE", "DEBUG")
        } else {
            if (environment != "RELEASE") {
                NewSettingStorageUtil.clearAll()
                DBManager.getInstance(context).clearAll()
            }
            NewSettingStorageUtil.saveData("ENVIROMENT_TYPE", "RELEASE")
        }
    }

    /**
     * This returns false whatever the wrapped storage reports.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    override fun getInt(key: String, defaultValue: Int, paramId: String): Int {
        return if (SettingStorageUtil.isSelected(key)) {
            // The cast requires the custom value stored for this key to be an Int. Any other type
            // throws ClassCastException.
            val value = SettingStorageUtil.getCustomValue(key) as Int
            value
        } else {
            innerStorage.getInt(key, defaultValue, paramId)
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return if (SettingStorageUtil.isSelected(key)) {
            // The same rule applies here: a selected key whose custom value is not a Boolean
            // throws ClassCastException.
            val value = SettingStorageUtil.getCustomValue(key) as Boolean
            value
        } else {
            innerStorage.getBoolean(key, defaultValue)
        }
    }

    override fun getString(key: String, defaultValue: String): String {
        return if (SettingStorageUtil.isSelected(key)) {
            val value = SettingStorageUtil.getCustomValue(key) as String
            value
        } else {
            innerStorage.getString(key, defaultValue)
        }
    }

    /**
     * Writes skip the override check entirely, so a selected override still wins on the next read
     * of the same key.
     */
    override fun putBoolean(key: String, value: Boolean) {
        innerStorage.putBoolean(key, value)
    }

    override fun putInt(key: String, value: Int) {
        innerStorage.putInt(key, value)
    }

    override fun putString(key: String, value: String) {
        innerStorage.putString(key, value)
    }
}
