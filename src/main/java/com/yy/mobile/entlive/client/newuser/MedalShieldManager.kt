/*
 * Decides whether the noble, guardian and channel-role medals are shown, and hides them from a new
 * user until a per-type end time passes. init loads the new-user flag and the per-type end times
 * once: from the server through MedalShieldProtocol on the first run, and from CommonPref after
 * that. The isShow methods then check that state through isShieldActive. Every change to newUser
 * and configMap is made under the object's own lock. Until state is loaded, newUser is false, so
 * every isShow call returns true.
 */
package com.yy.mobile.entlive.client.newuser

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.newuser.MedalShieldProtocol.QueryMedalShieldConfigReq
import com.yy.mobile.entlive.client.newuser.MedalShieldProtocol.QueryMedalShieldConfigRsp
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.ent.IEntCore
import com.garvato.core.ent.v2.IEntCoreReqV2
import com.garvato.core.guard.IGuardCore
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.noble.EntIdentity
import com.garvato.core.noble.EntUserNobleInfo
import com.garvato.core.noble.INNobleCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object MedalShieldManager {
    private const val TAG = "MedalShieldManager"
    /**
     * Set only after state is loaded from prefs or from a reply with result 0; it stays false
     * after a failed or non-zero reply, so a later init can retry.
     */
    private var initialized = false
    /**
     * Marks an init in progress. doFinally, the null-core fallback or the pref load clears it, and
     * init reads it under the lock.
     */
    @Volatile
    private var querying = false
    private var newUser = false
    /**
     * init checks only whether this pref key exists, not its value, to tell whether a server
     * result was saved before.
     */
    private const val newUserKey = "IS_NEW_USER"
    private const val configKey = "MEDAL_SHIELD_CONFIG"
    /**
     * Maps a medal type to its shield end time in epoch seconds; 0 means shown for good, and a
     * missing type counts as 0.
     */
    private var configMap = HashMap<String, Long>()
    private const val guardianType = "guardian"
    private const val nobleType = "noble"
    private const val channelRoleType = "channelRole"

    /**
     * Runs on first access of the object, so the request and response types are registered before
     * any query is sent.
     */
    init {
        MLog.info(TAG, "registerProtocols")
        MedalShieldProtocol.registerProtocols()
    }

    fun init() {
        synchronized(this) {
            // Calls made while a query runs, or after state is loaded, return here. querying is
            // set under the lock, so only one caller gets through.
            if (initialized || querying) {
                return
            }
            querying = true
        }
        MLog.info(TAG, "init")
        YYTaskExecutor.execute {
            // True when an earlier result was saved; prefs are then read instead of asking the
            // server.
            val isNew = CommonPref.getInstance().contains(newUserKey)
            if (!isNew) {
                queryConfig()
            } else {
                // Loading under the lock keeps isShieldActive from running while newUser and
                // configMap are being replaced.
                synchronized(this) {
                    initialized = true
                    loadConfig()
                }
                querying = false
            }
        }
    }

    fun isShowNoble(): Boolean {
        return isShieldActive(nobleType) {
            hasNobleLevel()
        }
    }

    fun isShowRole(): Boolean {
        return isShieldActive(channelRoleType) {
            // Any admin role other than 0 for the current uid counts as holding a channel role.
            val roles = ChannelApi.Factory.get().getChannelAdminRoles(LoginUtil.getCurrentUid())
            if (roles != null && roles.role != 0) {
                true
            } else {
                false
            }
        }
    }

    fun isShowGuard(): Boolean {
        return isShieldActive(guardianType) {
            val guardCore = CoreFactory.getCore(IGuardCore::class.java)
            val info = guardCore?.getCurrentGuardInfo()
            // A missing guard core or missing guard info gives type 0, which counts as not a
            // guardian.
            val gdType = info?.gdType ?: 0
            MLog.debug(TAG, "gdType $gdType")
            gdType != 0
        }
    }

    //没有拿到等级为0 不显示
    private fun hasNobleLevel(): Boolean {
        val nobleCore = CoreFactory.getCore(INNobleCore::class.java) as INNobleCore
        val isRenewing = nobleCore.isNobleRenewing()
        // When not renewing, the level comes from EntUserNobleInfo, first nobleLevel and then
        // nobleRenewTip. If EntIdentity.isNobleActive() is true, the level is taken as 0.
        val nobleLv = if (!isRenewing) {
            when {
                EntIdentity.isNobleActive() -> 0
                EntUserNobleInfo.nobleLevel > 0 -> {
                    EntUserNobleInfo.nobleLevel
                }
                EntUserNobleInfo.nobleRenewTip > 0 -> {
                    EntUserNobleInfo.nobleRenewTip
                }
                else -> 0
            }
        } else {
            val nobleCore = CoreFactory.getCore(INNobleCore::class.java) as INNobleCore
            val nobleInfoBean = nobleCore.getNobleInfoBean()
            if (nobleInfoBean != null) {
                if (nobleInfoBean.type > 0) {
                    val nobleCore = CoreFactory.getCore(INNobleCore::class.java) as INNobleCore
                    //如果数据正确的话，以防万一
                    if (nobleInfoBean.type < nobleCore.getNobleHonourValue()) {
                        nobleInfoBean.type
                    } else {
                        // Combines level and type; for example, level 3 and type 2 with an honour
                        // value of 2 gives 30002.
                        nobleInfoBean.level * 10000 + nobleInfoBean.type
                    }
                } else {
                    // With type 0 only the level counts: level 2 gives 20000, and level 0 gives 0,
                    // which counts as no noble level.
                    nobleInfoBean.level * 10000 + nobleInfoBean.type
                }
            } else {
                0
            }
        }
        MLog.debug(TAG, "nobleLv $nobleLv")
        return nobleLv > 0
    }

    private fun loadConfig() {
        // Only a saved new-user flag turns shielding on; otherwise configMap is left as it is.
        newUser = CommonPref.getInstance().getBoolean(newUserKey, false)
        MLog.info(TAG, "loadConfig new user $newUser")
        if (!newUser) {
            return
        }
        val configJson = CommonPref.getInstance().getString(configKey, "")
        MLog.info(TAG, "loadConfig config $configJson")
        if (TextUtils.isEmpty(configJson)) {
            return
        }
        try {
            val gson = Gson()
            val type = object : TypeToken<HashMap<String, Long>>() {}.type
            // On a parse failure the exception is logged and configMap keeps its earlier contents,
            // which the expiry check below still uses.
            configMap = gson.fromJson(configJson, type)
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
        }
        val now = System.currentTimeMillis() / 1000
        var isExpire = true
        // The user stays new while at least one end time is in the future; at now 1000, ends of
        // 900 and 1200 keep the user new. An empty map, or ends all at or before now (including
        // the 0 written by makeShowForever), ends new-user status and saves it.
        configMap.values.forEach {
            val dexValue = now - it
            if (dexValue < 0L) {
                isExpire = false
            }
        }
        if (isExpire) {
            MLog.info(TAG,"all expire ,is not  new user")
            newUser = false
            saveConfig()
        }
    }

    private fun queryConfig() {
        MLog.info(TAG, "queryMedalShieldConfig")
        val core: IEntCore? = CoreFactory.getCore(IEntCore::class.java)
        // Takes the first reply or error, sends on the io scheduler and handles the reply on the
        // main thread; doFinally clears querying either way. If no IEntCore is available, the
        // chain is null and the trailing run block clears querying.
        core?.sendAsFlowable2(QueryMedalShieldConfigRsp::class.java, QueryMedalShieldConfigReq())
                ?.firstOrError()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doFinally { querying = false }
                ?.subscribe({
                    MLog.info(TAG, "queryMedalShieldConfig success $it")
                    val result = it.result
                    synchronized(this) {
                        // Only result 0 is accepted; the server's flag and end times then replace
                        // the local ones and are saved.
                        if (result != null && result.toInt() == 0) {
                            initialized = true
                            newUser = it.isNewUser
                            configMap.clear()
                            configMap.putAll(it.configMap)
                            saveConfig()
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "queryMedalShieldConfig error")) ?: run { querying = false }
    }

    private fun saveConfig() {
        MLog.info(TAG, "saveConfig $newUser $configMap")
        CommonPref.getInstance().putBoolean(newUserKey, newUser)
        // An empty map is not written, so any config JSON stored earlier stays in prefs.
        if (configMap.isNotEmpty()) {
            val gson = Gson()
            val json = gson.toJson(configMap).toString()
            CommonPref.getInstance().putString(configKey, json)
        }
    }

    private fun makeShowForever(type: String) {
        MLog.info(TAG, "makeShowForever $type")
        // End time 0 is never later than now, so isShieldTime returns false for this type unless
        // the map is replaced later.
        configMap[type] = 0L
        saveConfig()
    }

    private fun isShieldTime(type: String): Boolean {
        // For example, at current 1000 an end of 1500 is shielded, while an end of 800 or a
        // missing type is not.
        val endTime = configMap[type] ?: 0L
        val current = System.currentTimeMillis() / 1000
        val shieldTime = current < endTime
        MLog.debug(TAG, "isShieldTime $type $current < $endTime ${shieldTime}")
        return shieldTime
    }

    /**
     * Returns true, meaning show the medal, in four cases: the user is not new; the live
     * connection is up, which also saves newUser as false; the type's end time has passed; or the
     * predicate finds the user holds that identity, which unshields the type for good. It returns
     * false only for a new user inside the shield window who lacks the identity. The lock is the
     * same object monitor that init and queryConfig use.
     */
    @Synchronized
    private fun isShieldActive(type: String, function: () -> Boolean): Boolean {
        //不是新用户直接走原来的逻辑
        if (!newUser) {
            return true
        }
        //入会了，标记后续不用再处理，后续显示原来的逻辑
        val isConnect = (CoreFactory.getCore(IMobileLiveCore::class.java) as IMobileLiveCore).isConnected()
        if (isConnect) {
            newUser = false
            saveConfig()
            return true
        }
        //配置的时间过期，显示原来的逻辑
        if (!isShieldTime(type)) {
            return true
        }
        //只有满足条件才显示
        if (function()) {
            //记下显示的过的类型
            makeShowForever(type)
            return true
        }
        return false
    }
}
