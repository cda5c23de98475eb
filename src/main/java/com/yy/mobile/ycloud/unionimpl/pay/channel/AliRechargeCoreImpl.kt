/*
 * Forwards a recharge call (activity, order URL, flag) to the YY2UnionAliRechargeAction registered
 * with InternalApiBridge and returns that action's string result.
 */
package com.yy.mobile.ycloud.unionimpl.pay.channel

import android.app.Activity
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionAliRechargeAction
import com.yy.mobile.util.log.MLog
import com.garvato.core.pay.channel.IAliRechargeCore

class AliRechargeCoreImpl : IAliRechargeCore {
    override fun recharge(activity: Activity, orderUrl: String, flag: Boolean): String {
        MLog.debug("AliRechargeCoreImpl", "act = $activity, orderUrl = $orderUrl, var3 = $flag")
        // The action is looked up again on every call; if none is registered, or its recharge
        // returns null, a NotImplementedError is thrown instead of returning a value.
        return InternalApiBridge.getApi(YY2UnionAliRechargeAction::class.java)?.recharge(activity, orderUrl, flag)
            ?: throw NotImplementedError("The interface AliRechargeCoreImpl has not be implemented.")
    }
}
