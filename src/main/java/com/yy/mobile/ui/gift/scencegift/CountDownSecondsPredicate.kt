/*
 * Filters remaining-second values: anything over maxSeconds fails and anything up to 60 passes;
 * with maxSeconds 300, the value 120 fails and 121 passes.
 */
package com.yy.mobile.ui.gift.scencegift

import io.reactivex.functions.Predicate

class CountDownSecondsPredicate(private val maxSeconds: Int) : Predicate<Long> {
    override fun test(remainSeconds: Long): Boolean {
        return when {
            remainSeconds > maxSeconds -> false
            remainSeconds <= 60 -> true
            // above one minute, whole-minute values are skipped
            remainSeconds % 60 != 0L -> true
            else -> false
        }
    }
}
