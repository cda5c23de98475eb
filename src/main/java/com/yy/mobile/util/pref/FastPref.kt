/*
 * Provides one lazily created, app-wide preference store named by prefName, opened in private mode
 * through SharedPreferencesUtils.
 */
package com.yy.mobile.util.pref

import android.content.Context
import android.content.SharedPreferences
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils

class FastPref private constructor(val preferences: SharedPreferences) : YSharedPref(preferences) {
    companion object {
        var prefName = "BY_UNION_FastPref"
            private set

        /**
         * lazy is synchronized by default, so concurrent first reads still build one instance;
         * prefName is read only at that first access.
         */
        private val instanceLazy = lazy {
            FastPref(
                SharedPreferencesUtils
                    .getSharedPreferences(
                        BasicConfig.getInstance().appContext, prefName, Context.MODE_PRIVATE
                    )
            )
        }

        val instance: FastPref
            get() = instanceLazy.value
    }

}
