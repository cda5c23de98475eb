/*
 * Turns an elapsed count into time left: endTime 300 and count 20 give 280.
 */
package com.yy.mobile.ui.gift.scencegift

import io.reactivex.functions.Function

class CountDownRemainingMapper(private val endTime: Long) : Function<Long, Long> {
    override fun apply(currentCount: Long): Long {
        return endTime - currentCount
    }
}
