/*
 * Flavor implementation that holds the current app id and derives a Long balance from the frozen
 * amount.
 */
package com.yy.mobile.entlive.pay

import com.yy.mobile.union.basesdk.AppIdConfig
import com.garvato.core.pay.MoneyBalance
import java.util.concurrent.atomic.AtomicReference

class BalanceDiversityImpl : IBalanceDiversity {

    override var appId: AtomicReference<String> = AtomicReference<String>(AppIdConfig.appIds.getAppId())

    override fun convertBalance(money: MoneyBalance): Long {
        var balance: Long = money.frozenBalance
        // Scales by ten, so a frozen balance of 7 returns 70.
        return balance * 10
    }
}
