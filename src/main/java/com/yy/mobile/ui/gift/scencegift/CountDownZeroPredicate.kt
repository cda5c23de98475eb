/*
 * Passes once the remaining time reaches zero or drops below it.
 */
package com.yy.mobile.ui.gift.scencegift

import io.reactivex.functions.Predicate

object CountDownZeroPredicate : Predicate<Long> {
    override fun test(remainTime: Long) = remainTime <= 0
}
