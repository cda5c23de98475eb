/*
 * Carries the free flag, type, number and extra string details of a gift error.
 */
package com.yy.live.module.giftmodule.event

class GiftsInterceptor_OnErrDetail_EventArgs(
    val isFree: Boolean,
    val type: Int,
    val number: Long,
    val extendInfos: Map<String, String>
)
