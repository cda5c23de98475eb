/*
 * Maps a finished login attempt to code strings and sends them as one statistics event through
 * HiidoSDK. The static report method logs its inputs and turns the login type into a code. For
 * third-party logins it uses the third-party type instead. It turns success into "0" or "1", fills
 * five keys of a StatisContent and submits it under the fixed report key.
 */
package com.yy.mobile.login

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.bizmodel.login.LoginType
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.util.log.MLog

class LoginQualityReport {

    companion object {

        const val TAG = "LoginQualityReport"

        private var reportKey = "yyqualityreport"

        @JvmStatic
        fun report(loginType: LoginType, thirdType: ThirdType, isSuccess: Boolean, code: String?, msg: String?) {
            MLog.debug(
                TAG,
                "loginType:$loginType isSuccess:$isSuccess thirdType:$thirdType code:$code msg:$msg"
            )
            val content = StatisContent()
            // thirdType is consulted only when loginType is ThirParty, so Phone gives "3" whatever
            // thirdType holds. ThirParty with QQ gives "6", and any unlisted type on either level
            // falls to "1".
            val loginTypeCode = when (loginType) {
                LoginType.Phone -> "3" // 电话登录,
                LoginType.Credit -> "4" // 帐号密码登录
                LoginType.ThirParty -> {
                    when (thirdType) {
                        ThirdType.SINA -> "5" // 新浪微博
                        ThirdType.QQ -> "6"// qq登录
                        ThirdType.WECHAT -> "8" // 微信登录
                        ThirdType.MI -> "7" // 小米
                        ThirdType.BAIDU, ThirdType.BDONEKEY -> "2" // 百度联合登录
                        ThirdType.BDPHONE -> "10"
                        else -> "1" // 未知,
                    }
                }
                else -> "1"
            }

            val resultCode = if (isSuccess) "0" else "1"

            // 传入参数
            content.put("key1", "2") // event :登录结束
            content.put("key2", loginTypeCode)
            content.put("key3", resultCode)
            // msg and code are put exactly as received, nullable, with no check, so a success
            // report can carry them too.
            content.put("key4", msg)//Error msg
            content.put("key5", code)//Error code

            val sdk: HiidoSDK = HiidoSDK.instance()
            MLog.debug(TAG, "content = $content")
            sdk.reportStatisticContentTemporary(reportKey, content)
        }
    }

}
