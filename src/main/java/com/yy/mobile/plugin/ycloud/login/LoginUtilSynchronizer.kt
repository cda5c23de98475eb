/*
 * Copies the current login state from LoginUtil, ILoginCore and LoginProtocol into YYStore once at
 * construction and again whenever YCloudStore reports one of four account-related actions. The
 * init block filters YCloudStore state changes by exact action class and calls syncLoginUtil.
 * syncLoginUtil hands the work to YYTaskExecutor, reads the uid, login flag, last-login uid and
 * anonymous uid, and then dispatches seven YYStore actions.
 */
package com.yy.mobile.plugin.ycloud.login

import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_AnoymousLoginUidAction
import com.yy.mobile.baseapi.model.store.action.YYState_IsAnoymousLoginedAction
import com.yy.mobile.baseapi.model.store.action.YYState_LastLoginUidAction
import com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction
import com.yy.mobile.baseapi.model.store.action.YYState_ThirdPartyLoginTypeAction
import com.yy.mobile.baseapi.model.store.action.YYState_UidAction
import com.yy.mobile.baseapi.model.store.action.YYState_WebTokenAction
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.model.store.YCloudStore
import com.yy.mobile.model.store.action.YCloudState_CurrentAccountAction
import com.yy.mobile.model.store.action.YCloudState_LastLoginAccountAction
import com.yy.mobile.model.store.action.YCloudState_LastLogoutAccountAction
import com.yy.mobile.model.store.action.YCloudState_LoginModelAction
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory

/**
 * LoginUtil 同步器
 * YCloudStore 的账号状态变化时，把 LoginUtil 的登录信息同步到 YYStore 中
 */
class LoginUtilSynchronizer {

    /**
     * The from value only labels the log line; every value is read inside the executor task, so it
     * reflects state when the task runs, not when the call was made.
     */
    private fun syncLoginUtil(from: String) {
        YYTaskExecutor.execute {
            // 同步LoginUtil
            val uid = LoginUtil.getCurrentUid()
            val islogin = LoginUtil.isLogined()
            // 上次登录账号未开启自动登录时不记录其 uid
            var lastUid =
                CoreFactory.getCore(ILoginCore::class.java).lastLoginAccountInfo?.let {
                    // If the stored last-login account has userId 0, the current account's id is
                    // used; otherwise its id is kept only when autoLogin is set. With no stored
                    // account it also falls back to the current account, or 0 if there is none.
                    // For example, last account 123 gives 0 when autoLogin is false and 123 when
                    // it is true.
                    if (it.userId == 0L) LoginUtil.getCurrentAccount()?.userId ?: 0L
                    else if (it.autoLogin) it.userId else 0L
                } ?: (LoginUtil.getCurrentAccount()?.userId ?: 0L)
            var anoymousUid =
                CoreFactory.getCore(ILoginCore::class.java).anoymousUid
            MLog.info(
                TAG,
                "syncLoginUtil update, uid: %d, isLogined: %b, lastUid: %d, anoymousUid: %d, from: %s, thread: %s",
                uid, islogin, lastUid, anoymousUid, from, Thread.currentThread()
            )
            // Each value is sent as its own action, including the web token from LoginProtocol and
            // the third-party login type from LoginUtil.
            YYStore.INSTANCE.dispatch(YYState_UidAction(uid))
            YYStore.INSTANCE.dispatch(YYState_LoginedAction(islogin))
            YYStore.INSTANCE.dispatch(YYState_WebTokenAction(LoginProtocol.Factory.getInstance().getWebToken()))
            YYStore.INSTANCE.dispatch(YYState_LastLoginUidAction(lastUid))
            YYStore.INSTANCE.dispatch(YYState_ThirdPartyLoginTypeAction(LoginUtil.getThirdType()))
            YYStore.INSTANCE.dispatch(YYState_IsAnoymousLoginedAction(LoginUtil.isAnonymousLogined()))
            YYStore.INSTANCE.dispatch(YYState_AnoymousLoginUidAction(anoymousUid))
        }
    }

    init {
        YCloudStore.INSTANCE.observeStateChanges()
            .filter {
                // The runtime class is compared with ==, so a subclass of one of these actions
                // does not trigger a sync.
                it.action::class.java == YCloudState_CurrentAccountAction::class.java ||
                        it.action::class.java == YCloudState_LastLoginAccountAction::class.java ||
                        it.action::class.java == YCloudState_LastLogoutAccountAction::class.java ||
                        it.action::class.java == YCloudState_LoginModelAction::class.java
            }.subscribe({
                MLog.info(TAG, "start syncLoginUtil from state: $it, thread: ${Thread.currentThread()}")
                syncLoginUtil(it.toString())
            }, RxUtils.errorConsumer(TAG))
        // Runs one sync at once so YYStore is filled before any YCloudStore change arrives.
        syncLoginUtil("init")
    }

    companion object {
        const val TAG = "LoginUtilSynchronizer"
    }
}
