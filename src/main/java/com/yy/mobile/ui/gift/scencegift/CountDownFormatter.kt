package com.yy.mobile.ui.gift.scencegift

import io.reactivex.functions.Function

class CountDownFormatter(private val threshold: Int) : Function<Long, String> {
    override fun apply(remainSecond: Long): String {
        // at or above the threshold the value is rounded up to whole minutes
        val time = if (remainSecond >= threshold) Math.ceil(remainSecond / 60.0).toLong() else remainSecond
        // At or above the threshold the fields read hours:minutes, e.g. 3700 becomes 62 and shows
        // "01:02". Below it they read minutes:seconds, e.g. 59 shows "00:59".
        return String.format("%02d:%02d", time / 60, time % 60)
    }
}
