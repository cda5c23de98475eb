/*
 * Checks, once and after a delay off the calling thread, whether the current account is a domestic
 * Sina, QQ or WeChat login whose nickname still equals its passport. When it is, every registered
 * holder is told to release the user. Holders added after that notification are released as soon
 * as they are added. notifyHolders and addHolder are synchronized against each other.
 */
package com.garvato.core.user

import com.yy.mobile.bizmodel.login.Account
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.model.store.YCloudStore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import java.util.concurrent.CopyOnWriteArrayList

class ThirdPartyUserHelper {

    /**
     * Set after the first run whatever its outcome, so later calls still schedule a task but skip
     * the check.
     */
    private var checkDone = false
    var notified = false
        private set
    /**
     * Copy-on-write, so forEach iterates a snapshot even while a holder is being added.
     */
    private val holders = CopyOnWriteArrayList<IThirdPartyUserHolder>()

    @Synchronized
    fun notifyHolders() {
        notified = true
        holders.forEach {
            it.releaseUser()
        }
    }

    @Synchronized
    fun addHolder(thirdPartyUserHolder: IThirdPartyUserHolder?) {
        // A null holder is ignored. A late holder is released at once and still added, so a later
        // notifyHolders call releases it again.
        thirdPartyUserHolder?.let {
            if (notified) {
                it.releaseUser()
            }
            holders.add(it)
        }
    }

    fun verifyUserInfo(userInfo: UserInfo?) {
        // Handed to YYTaskExecutor with 300 as its delay argument.
        YYTaskExecutor.execute({
            if (!checkDone) {
                val state = YCloudStore.INSTANCE.state
                val account = state.getCurrentAccount()
                MLog.info(logTag, "account = $account/n userinfo $userInfo")
                account?.let {
                    val loginCore = CoreFactory.getCore(ILoginCore::class.java)
                    // All conditions must hold: not an overseas login, a third-party account type,
                    // and a non-null nickname equal to the passport.
                    if (!loginCore.isOverseasLogin()
                        && isThirdPartyAccount(it)
                        && userInfo != null && userInfo.nickName != null
                        && userInfo.nickName == it.passport
                    ) {
                        notifyHolders()
                    }
                }
            }
            // Also runs when there is no current account or the conditions fail, so the check
            // never repeats.
            checkDone = true
        }, 300)
    }

    private fun isThirdPartyAccount(account: Account?): Boolean {
        // A null account counts as not third-party.
        account ?: return false
        val type = account.thirdPartyType
        return type == ThirdType.SINA || type == ThirdType.QQ || type == ThirdType.WECHAT
    }

}
