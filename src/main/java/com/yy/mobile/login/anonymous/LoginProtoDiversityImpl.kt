/*
 * Reads a user id from row 1 of the login-info table in database 0 and returns it as loginTimeout.
 */
package com.yy.mobile.login.anonymous

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.ILoginProtoDiversity
import com.yy.mobile.yyprotocol.core.Uint32
import com.bratevik.db.DCHelper
import com.bratevik.db.ProtoTable

class LoginProtoDiversityImpl : ILoginProtoDiversity, DartsTransfer() {

    override val loginTimeout: Long
        get() {
        try {
            val db = DCHelper.openOrCreateDatabase(0)
            db?.let {
                val loginTbl =
                    it.getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal)
                loginTbl?.let {
                    val row = it.getRow(1)
                    row?.let {
                        val uid = it.getInt32(ProtoTable.LOGINUINFO.dwUid.ordinal)
                        return Uint32(uid).toLong()
                    }
                }
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowable("LoginProtoDiversityImpl", e)
        }
        // Reached when the database, the table or the row is null, or when any step throws. In
        // each of these cases callers get -1.
        return -1
    }

}
