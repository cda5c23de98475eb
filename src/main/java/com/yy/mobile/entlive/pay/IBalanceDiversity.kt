/*
 * Flavor-specific contract for a shared, swappable app id reference and a MoneyBalance-to-Long
 * conversion.
 */
package com.yy.mobile.entlive.pay

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.garvato.core.pay.MoneyBalance
import java.util.concurrent.atomic.AtomicReference

@FlavorDiffApi
interface IBalanceDiversity {
    var appId: AtomicReference<String>
    fun convertBalance(money: MoneyBalance): Long
}
