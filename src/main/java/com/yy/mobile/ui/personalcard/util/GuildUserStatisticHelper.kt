/*
 * Sends statistic events under app id 56014 on behalf of one user. When needCheckUserType is true,
 * requestUserType looks up the user's role asynchronously and sends event 0001 only after it
 * arrives. sendStatistic then passes events only if that role was UNION. isUnionMember starts
 * false, so any report made before the lookup succeeds is dropped. dispose cancels a pending
 * lookup.
 */
package com.yy.mobile.ui.personalcard.util

import com.yy.mobile.util.RxUtils
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.RoleInfoEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

private const val TAG = "GuildUserStatisticHelper"

/**
 * uid is used only for the role lookup and is not sent with the events.
 */
class GuildUserStatisticHelper(val uid: Long, val needCheckUserType: Boolean = false) {

    private val appId = "56014"
    private val eventCode0001 = "0001"

    private val eventCode0002 = "0002"

    private val eventCode0003 = "0003"

    private val eventCode0004 = "0004"

    private val eventCode0005 = "0005"

    private val eventCode0006 = "0006"

    /**
     * Stays false if the lookup fails or never completes.
     */
    private var isUnionMember = false

    private val eventCode0007 = "0007"

    private val eventCode0008 = "0008"

    private var userTypeDisposable: Disposable? = null

    private val eventCode0009 = "0009"

    fun reportEvent0004() {
        sendStatistic(eventCode0004)
    }

    /**
     * Without the check, 0001 is sent at once. With the check, 0001 waits for the role on the main
     * thread. A non-UNION role, for example, leaves isUnionMember false, so 0001 is then filtered
     * out. If IUserCore is null, neither the lookup nor 0001 happens.
     */
    fun requestUserType() {
        if (needCheckUserType) {
            val iUserCore = CoreFactory.getCore(IUserCore::class.java)
            if (iUserCore != null) {
                userTypeDisposable = iUserCore.getRoleInfo(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        isUnionMember = it.rrole == RoleInfoEntity.Role.UNION
                        sendStatistic(eventCode0001)
                    },
                    RxUtils.errorConsumer(TAG, "reqUserType error")
                )
            }
        } else {
            sendStatistic(eventCode0001)
        }
    }

    /**
     * isUnionMember keeps whatever value it had when disposed.
     */
    fun dispose() {
        RxUtils.safeDispose(userTypeDisposable)
    }

    fun reportEvent0002() {
        sendStatistic(eventCode0002)
    }

    fun reportEvent0008() {
        sendStatistic(eventCode0008)
    }

    fun reportEvent0005() {
        sendStatistic(eventCode0005)
    }

    fun reportEvent0007() {
        sendStatistic(eventCode0007)
    }

    fun reportEvent0009() {
        sendStatistic(eventCode0009)
    }

    fun reportEvent0003() {
        sendStatistic(eventCode0003)
    }

    /**
     * A false argument sends nothing.
     */
    fun reportEvent0006IfTrue(isTrue: Boolean) {
        if (!isTrue) {
            return
        }
        sendStatistic(eventCode0006)
    }

    // 需要检查用户类型时，只对公会用户上报
    private fun sendStatistic(eventCode: String) {
        if (!needCheckUserType || isUnionMember) {
            // A null statistics core also means nothing is sent.
            CoreFactory.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic(appId, eventCode)
        }
    }
}
