/*
 * Supplies the uid of the last auto-login account, read once from the "AccountInfo" preferences
 * and then kept in a companion field for later calls.
 */
package com.yy.mobile.login

import android.content.Context
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.log.MLog

class MiniLibLoginUtils {
    companion object {
        const val TAG = "MiniLibLoginUtils"
        fun getLastLoginUid(): Long {
            // -1 marks "not read yet". Since the read normally yields 0 or a stored uid, the
            // preferences are read on the first call only.
            if (lastLoginUid == -1L) {
                lastLoginUid = readLastLoginUid()
            }
            return lastLoginUid
        }

        /**
         * 获取当前登录的用户 ID
         * @return 获取成功且用户已登录，则返回登录用户的 UID；若未登录，则返回 0；
         */
        private fun readLastLoginUid(): Long {
            val context = BasicConfig.getInstance().appContext
            var sharedPreferences = SharedPreferencesUtils.getSharedPreferences(
                context,
                "AccountInfo",
                Context.MODE_PRIVATE
            )
            val uid = sharedPreferences.getLong("userId", 0L)
            val autoLogin = sharedPreferences.getBoolean("auto_login", true)
            // Needs both a non-zero uid and auto-login enabled. A missing auto_login key counts as
            // true, but uid 123 with auto_login false gives 0.
            val lastLoginUid = if (uid != 0L && autoLogin) uid else 0L

            MLog.infoTagged(TAG, "read last login uid: %d", lastLoginUid)
            return lastLoginUid
        }

        private var lastLoginUid = -1L
    }

}
