/*
 * Serves int and string settings from the YYABTestSDK client's layer and group values, and keeps
 * each key's first lookup in ABStorageCache so later reads skip the client. Values that are
 * missing, empty or not positive fall back to the caller's default, and every outcome is logged
 * under the Kinds tag.
 */
package com.duowan.mobile.main.kinds

import com.yy.abtest.YYABTestSDK

class ABStorage : KindStorage {
    companion object {
        const val TAG = "Kinds"
        const val ACTION = "action"
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return false
    }

    override fun getInt(key: String, defaultValue: Int, paramId: String): Int {
        // On a cache miss, the optInt of paramId in the layer JSON is stored, or 0 when there is
        // no JSON; the value this call returns comes from a second read made after
        // getLayerValue(key).
        val result = ABStorageCache.intCache[key] ?: let{
            val firstConfig=YYABTestSDK.getClient().getLayerJson(key)?.optInt(paramId)
            val r= if (null != firstConfig) firstConfig else 0
            ABStorageCache.intCache[key] = r
            YYABTestSDK.getClient().getLayerValue(key)
            val config = YYABTestSDK.getClient().getLayerJson(key)?.optInt(paramId)
            if (null != config) config else 0
        }

        val resultValue: Int
        // Zero counts as unset, so a cached 0 with defaultValue 5 yields 5, while a cached 3
        // yields 3.
        if (result != null && result > 0) {
            resultValue = result
            Logger.i(TAG, "[getInt] key = $key  config = $result")
        } else {
            resultValue = defaultValue
            Logger.i(TAG, "[getInt] key = $key  config is null, get the defaultValue = $defaultValue")
        }

        return resultValue
    }

    override fun getString(key: String, defaultValue: String): String? {
        // A null or empty cached string is treated like a missing one and replaced by
        // defaultValue.
        var str = ABStorageCache.stringCache[key] ?: let{
            val cBean: String = YYABTestSDK.getClient().getGroupValue(key)
            ABStorageCache.stringCache[key] = cBean
            YYABTestSDK.getClient().getGroupValue(key)
        }?:""
        if (!str.isNullOrEmpty()) {
            Logger.i(TAG, "[getString] key = $key  config = $str")
        } else {
            str = defaultValue
            Logger.i(TAG, "[getString] key = $key  config is null, get the defaultValue = $defaultValue")
        }

        return str
    }

    override fun putInt(key: String, value: Int) {
    }

    override fun putString(key: String, value: String) {
    }

    override fun putBoolean(key: String, value: Boolean) {
    }


}
