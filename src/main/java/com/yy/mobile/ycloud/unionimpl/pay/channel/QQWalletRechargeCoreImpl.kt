/*
 * Placeholder QQ wallet channel that always reports the app as not installed and the API as
 * unsupported, while recharge ignores the bean.
 */
package com.yy.mobile.ycloud.unionimpl.pay.channel

import com.garvato.core.pay.QqWalletPayBean
import com.garvato.core.pay.channel.IQQWalletRechargeCore

class QQWalletRechargeCoreImpl : IQQWalletRechargeCore {


    override val isQQInstalled: Boolean get() {
        return false
    }

    override fun isApiSupported(): Boolean {
        return false
    }

    override fun recharge(bean: QqWalletPayBean) {
    }

}
