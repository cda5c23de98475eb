/*
 * Turns a MoneyBalance's frozenBalance into three display values and logs each one: a Long ten
 * times larger, a Double a hundred times smaller, and that Double as a two-decimal string.
 */
package com.yy.mobile.ui.gift.gifttab.mode

import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.pay.MoneyBalance

object BalanceShowUtils {

    private const val TAG = "BalanceShowUtils"

    fun getBalanceValue(money: MoneyBalance): Long {
        val balance = money.frozenBalance * 10
        MLog.info(TAG, "balanceValue balance = $balance")
        return money.frozenBalance * 10
    }

    fun getRechargeBalanceValue(moneyBalance: MoneyBalance): Double{
        val balance = ((StringUtils.safeParseLong(moneyBalance.frozenBalance.toString())) / 100.0).toDouble()
        MLog.info(TAG, "rechargeBalanceValue balance = $balance")
        return balance
    }

    fun getShortCutRechargeBalanceValue(moneyBalance: MoneyBalance): String{
        // For example, frozenBalance 1234 gives 12.34 here and the string "12.34"; String.format
        // follows the default locale.
        val balanceStr = String.format("%.02f", ((StringUtils.safeParseLong(moneyBalance.frozenBalance.toString())) / 100.0).toDouble())
        MLog.info(TAG, "shortCutRechargeBalanceValue balanceStr = $balanceStr")
        return balanceStr
    }
}
