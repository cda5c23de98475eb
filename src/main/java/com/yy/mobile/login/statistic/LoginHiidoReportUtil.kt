/*
 * Groups a log tag and three fixed event-name string constants. It holds no logic or state.
 */
package com.yy.mobile.login.statistic

object LoginHiidoReportUtil {
    const val TAG = "LoginHiidoReportUtil"
    const val CHATTING = "Chatting"
    const val CHATTING_DELAY = "ChattingDelay"
    const val CRYPTONYM_LOGIN = "CryptonymLogin"
}
