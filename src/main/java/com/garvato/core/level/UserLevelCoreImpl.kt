package com.garvato.core.level

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import io.reactivex.Flowable

/**
 * 用户等级: keeps the signed-in user's level (queried after login, replaced by the server's level
 * pushes, cleared on logout) and answers level queries for any uid. Like BdBigCustomerImpl, the
 * replies and pushes arrive through onProtocolSuccess for max type 9778.
 */
class UserLevelCoreImpl : AbstractBaseCore(), IUserLevelCore {

    /** The signed-in user's level; level stays null until the first reply or push. */
    var currentLevel = UserLevelInfo(LoginUtil.getCurrentUid(), null)

    init {
        UserLevelProtocol.register()
        ProtosMapper.bindCore(UserLevelProtocol.MsgMaxType.maxType.toLong(), this)
        RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java).subscribe({
            currentLevel = UserLevelInfo(it.uid, null)
            queryUserLevel()
        }, { MLog.error(logTag, "login event error", it) })
        RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java).subscribe({
            currentLevel = UserLevelInfo(0L, null)
            RxBus.getDefault().post(UserLevelChangedEvent())
        }, { MLog.error(logTag, "logout event error", it) })
    }

    override fun getCurrentUserLevel(): UserLevelInfo = currentLevel

    /** Asks for the signed-in user's level; the reply replaces currentLevel. */
    fun queryUserLevel() {
        MLog.info(logTag, "queryUserLevel")
        sendEntRequest(UserLevelProtocol.UserLevelInfoReq())
    }

    /** One uid's level as the server answers it; currentLevel is left alone. */
    override fun observeUserLevel(uid: Long): Flowable<UserLevelInfo> {
        val req = UserLevelProtocol.UserLevelInfoByUidReq()
        req.uid = Uint64(uid)
        return sendEntRequest(UserLevelProtocol.UserLevelInfoByUidRsp::class.java, req)
            .map { rsp -> buildInfo(rsp.uid?.toLong(), rsp.level?.toInt(), rsp.link, rsp.extras) }
    }

    /** The level-change tip is shown once; this clears it. */
    override fun clearLevelTips(uid: Long) {
        MLog.info(logTag, "clearLevelTips uid=$uid")
        CommonPref.getInstance().putString(IUserLevelCore.levelChangedTipsKey, null)
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs?) {
        val protocol = busEventArgs?.protocol ?: return
        if (protocol.maxType != UserLevelProtocol.MsgMaxType.maxType) return
        when (protocol.minType) {
            UserLevelProtocol.MsgMinType.infoRspType -> {
                val rsp = protocol as UserLevelProtocol.UserLevelInfoRsp
                currentLevel = buildInfo(rsp.uid?.toLong(), rsp.level?.toInt(), rsp.link, rsp.extras)
                RxBus.getDefault().post(UserLevelChangedEvent())
            }
            UserLevelProtocol.MsgMinType.updatePushRspType -> {
                val push = protocol as UserLevelProtocol.UserLevelUpdatePushRsp
                currentLevel = buildInfo(push.uid?.toLong(), push.level?.toInt(), push.link, push.extras)
                // The congratulation text waits in the tips key until the level view shows it.
                if (!push.content.isNullOrEmpty()) {
                    CommonPref.getInstance().putString(IUserLevelCore.levelChangedTipsKey, push.content)
                }
                RxBus.getDefault().post(UserLevelChangedEvent())
            }
            UserLevelProtocol.MsgMinType.progressUpdatePushRspType -> {
                RxBus.getDefault().post(UserLevelProgressChangedEvent())
            }
        }
    }

    private fun buildInfo(uid: Long?, level: Int?, link: String?, extras: Map<String, String>): UserLevelInfo {
        val info = UserLevelInfo(uid, level)
        info.directUrl = link
        info.timeStamp = extras["timestamp"]?.toLongOrNull() ?: 0L
        extras["icon"]?.let { icon ->
            try {
                info.userLevelIconInfo = BaseNetDataUtil.getInstance().fromJson(icon, UserLevelIconInfo::class.java)
            } catch (e: Exception) {
                MLog.info(logTag, "bad icon json: ${e.message}")
            }
        }
        MLog.info(logTag, "level info: $info")
        return info
    }

    companion object {
        const val logTag = "UserLevelCoreImpl"
    }
}
