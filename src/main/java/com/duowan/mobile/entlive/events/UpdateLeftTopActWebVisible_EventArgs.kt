/*
 * Data class event, so two instances with the same isShown value compare equal.
 */
package com.duowan.mobile.entlive.events

data class UpdateLeftTopActWebVisible_EventArgs(
        val isShown: Boolean //是否展示
)
