/*
 * Answers role questions about a uid. Official accounts are found by a fixed inclusive range. SA
 * status comes from synchronous checks for role code 1000 in channel role maps. Union status comes
 * from an asynchronous role lookup whose answer reaches the caller through a callback on the
 * Android main thread.
 */
package com.garvato.core.utils

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.user.IUserCore
import com.garvato.core.user.RoleInfoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

object OfficialAuthorityUtils {

    const val TAG = "OfficialAuthorityUtils"

    const val OFFICIAL_UID_MIN = 80000L

    const val OFFICIAL_UID_MAX = 80999L

    /**
     * [uid] 是否为官方账号
     */
    fun isOfficialUser(uid: Long): Boolean {
        MLog.info(TAG, "isOfficialUser yyid = $uid")
        // The range is inclusive: 80000 and 80999 match, while 79999 and 81000 do not.
        return uid in OFFICIAL_UID_MIN..OFFICIAL_UID_MAX
    }

    /**
     * [uid] 是不是 SA
     */
    fun isSAUser(uid: Long): Boolean {
        MLog.info(TAG, "isSAUser uid = $uid")
        // The login power info covers only the logged-in user, so it is read only for a non-zero
        // uid equal to the current uid. Otherwise control goes straight to the cached channel user
        // info.
        if (uid != 0L && LoginUtil.getCurrentUid() == uid) {
            val powerInfo = ChannelLoginPowerApi.Factory.get()?.currentChannelLoginUserPowerInfo
            MLog.debug(TAG, "isSAUser powerInfo = $powerInfo")
            if (powerInfo?.channelRolerMap?.toList()?.any { it.second == 1000 } == true) {
                return true
            }
        }
        // The cached info is still checked after a power-info miss; a null info or map makes this
        // step false.
        val userInfo = ChannelApi.Factory.get().getCurrentCacheChannelUserInfo(uid)
        MLog.debug(TAG, "isSAUser userInfo = $userInfo")
        if (userInfo?.channelRolerMap?.toList()?.any { it.second == 1000 } == true) {
            return true
        }
        return false
    }

    /**
     * [uid] 是不是 公会
     */
    fun isUnionUser(uid: Long, callback:(isUnion:Boolean) -> Unit) {
        MLog.debug(TAG, "isUnionUser uid = $uid")
        // If no role arrives within one second, the timeout raises an error, and the error
        // consumer turns it into callback(false). Results and errors are both delivered on the
        // main thread.
        CoreFactory.getCore(IUserCore::class.java).getRoleInfo(uid)
            .timeout(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { roleInfoEntity ->
                if (roleInfoEntity.rrole == RoleInfoEntity.Role.UNION) {
                    callback(true)
                } else {
                    callback(false)
                }
            }, Consumer { throwable ->
                MLog.errorWithThrowable(TAG, throwable)
                callback(false)
            })
    }
}
