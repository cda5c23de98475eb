/*
 * Carries one top-left corner notice info as a single event payload.
 */
package com.garvato.core.channel.revenue

import com.duowan.mobile.entlive.events.PComTopLeftCornerNoticeInfo

data class LeftTopActWebOnAddActInfoEventArgs (
    val info: PComTopLeftCornerNoticeInfo
)
