/*
 * Event data carrying a show flag that defaults to true when omitted.
 */
package com.duowan.mobile.livebasebiz.event

data class ShowGiftFloatingWindowEvent(
        val show: Boolean = true
)
