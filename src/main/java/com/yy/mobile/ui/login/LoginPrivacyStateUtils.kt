/*
 * Stores one login privacy flag in common preferences under a single key. The type parameter is
 * not read, so every LoginPrivacyType shares the same value.
 */
package com.yy.mobile.ui.login

import com.yy.mobile.util.pref.CommonPref

object LoginPrivacyStateUtils {

    const val COMMON_STATE_KEY = "login_privacy_common_state"

    fun setCommonState(type: LoginPrivacyType, value: Boolean) {
        CommonPref.getInstance().putBoolean(COMMON_STATE_KEY, value)
    }

    fun getCommonState(type: LoginPrivacyType): Boolean {
        // Returns false until the flag has been set.
        return CommonPref.getInstance().getBoolean(COMMON_STATE_KEY, false)
    }
}
