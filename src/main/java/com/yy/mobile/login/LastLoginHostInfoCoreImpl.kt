/*
 * Fetches a user's last login host type by sending one request through the ent core and mapping
 * the reply to a string. A result code other than 0 does not fail the Single; it is logged and
 * becomes the string "invalid".
 */
package com.yy.mobile.login

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.v2.IEntCoreReqV2

import io.reactivex.Single

import velratia.userinfoyservice.nano.Userinfoyservice

class LastLoginHostInfoCoreImpl : DartsTransfer(), ILastLoginHostInfoCore {

    override fun getLastLoginInfo(userId: Long): Single<String> {
        // Only the first reply is used; if the stream ends with no reply, firstOrError fails the
        // Single with NoSuchElementException, and request errors pass through as Single errors.
        return ICoreManagerBase.getEntCore().sendRequest(
                Userinfoyservice.GetLoginHostTagRes::class.java,
                Userinfoyservice.GetLoginHostTagReq().also {
                    it.userId = userId
                    it.token = "yyuid"
                }).firstOrError()
                .map {
                    when {
                        it.resultCode == 0 -> it.hostType
                        else -> {
                            // The log includes hostTag and the code, but the caller receives only
                            // "invalid".
                            MLog.error("LastLoginHostInfoCoreImpl", "getError = ${it.hostTag}, code = ${it.resultCode}")
                            "invalid"
                        }
                    }
                }
    }
}
