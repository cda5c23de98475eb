/*
 * Holds an allow flag and a set of excluded entry prefixes. paseExceptions fills the set from a
 * JSON array of strings, and isShowEntry then hides any entry that starts with one of those
 * prefixes, ignoring case.
 */
package com.yy.mobile.livebasebiz.stoplive

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.mobile.util.log.MLog

class BdStopLiveConfig {

    val mExcludeEntrys = mutableSetOf<String>()

    var allow: Boolean = true

    fun isShowEntry(entry: String): Boolean {
        // A single match hides the entry. For example, with "live" excluded, "LiveRoom" gives
        // false and "room" gives true. An empty set shows every entry.
        return mExcludeEntrys.filter {
            entry.startsWith(prefix = it, ignoreCase = true)
        }.count() == 0
    }

    fun paseExceptions(exceptions: String) {
        MLog.debug("BdStopLiveConfig", "paseExceptions = ${exceptions}")
        if (!TextUtils.isEmpty(exceptions)) {
            var result: List<String>?
            val gson = Gson()
            try {
                // Malformed JSON is caught and leaves the set unchanged.
                result = gson.fromJson(exceptions, object : TypeToken<List<String>>() {}.type)
            } catch (e: Exception) {
                result = null
            }
            if (result != null) {
                // Adds to what is already there, so repeated calls add up; duplicates collapse
                // because this is a set.
                mExcludeEntrys.addAll(result)
            }
        }
    }

    override fun toString(): String {
        return "BdStopLiveConfig(mExcludeEntrys=$mExcludeEntrys, allow=$allow)"
    }

}
