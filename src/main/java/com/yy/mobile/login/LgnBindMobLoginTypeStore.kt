/*
 * Persists a one-character code for the most recent login method in CommonPref and reads it back.
 * markLoginType maps the LoginChainStatisticUtil type names to codes, and getMarkedLoginType
 * returns the stored code.
 */
package com.yy.mobile.login

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * 处理每次登录方式被标记
 */
object LgnBindMobLoginTypeStore {
    const val TAG = "LgnBindMobStatisticUtils"
    const val KEY_MARK_LOGIN_TYPE = "mark_login_type"

    /**
     * 标记上一次登录的方式
     * @param loginType String
     */
    fun markLoginType(loginType: String?) {
        MLog.info(TAG, "mark loginType:${loginType}")
        // Every call overwrites the stored value; null or an unmapped type such as Phone or baidu
        // stores an empty string, which erases the previous mark.
        CommonPref.getInstance().putString(KEY_MARK_LOGIN_TYPE, when(loginType) {
            LoginChainStatisticUtil.LOGIN_TYPE_WECHAT -> "1"
            LoginChainStatisticUtil.LOGIN_TYPE_QQ -> "2"
            LoginChainStatisticUtil.LOGIN_TYPE_WEIBO -> "3"
            LoginChainStatisticUtil.LOGIN_TYPE_YY -> "4"
            LoginChainStatisticUtil.LOGIN_TYPE_XIAOMI -> "5"
            else -> ""
        })
    }

    /**
     * 获取标记的上一次登录方式
     * 1~5 依次代表微信、QQ、微博、YY、小米，其余为空
     * @return
     */
    fun getMarkedLoginType() :String {
        // Returns an empty string when nothing has been stored yet.
        val ret = CommonPref.getInstance().getString(KEY_MARK_LOGIN_TYPE, "")
        return ret
    }

}
