/*
 * Logs gift-sending behaviour at info level under one fixed tag, so printLog("Gift", "send", "ok")
 * writes "Gift#send->ok".
 */
package com.yy.mobile.yyapi

import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog
import com.yy.mobile.util.log.MLog

class SendGiftBehaviorLogImpl : ISendGiftBehaviorLog() {
    private companion object {
        const val TAG = "ISendGiftBehaviorLog"
    }

    override fun printLog(className: String, methodName: String, msg: String) {
        MLog.info(TAG, "$className#$methodName->$msg")
    }
}
