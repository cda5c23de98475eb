/*
 * Answers mini-lib login queries through the host's YY2UnionLoginAction. The cached last-login uid
 * is returned only while the host reports a login; otherwise the result is 0.
 */
package com.yy.mobile.login

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.util.log.MLog

class UnionMinLibLoginImpl : IMinLibLoginCore {

    override fun getLastLoginUid(): Long {
        if (isUserLogin()) {
            MLog.info("ComponentAnimator", "getLastLoginUid isUserLogin true")
            return MiniLibLoginUtils.getLastLoginUid()
        } else {
            MLog.info("ComponentAnimator", "getLastLoginUid isUserLogin false")
        }
        return 0
    }

    override fun isUserLogin(): Boolean {
        val isLogin  = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined()
        // A missing API or a null answer counts as not logged in.
        return isLogin ?: false


    }

}
