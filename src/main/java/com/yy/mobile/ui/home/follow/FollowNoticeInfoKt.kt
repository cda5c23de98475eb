/*
 * Converts follow notices to SubscriptionInfo one-for-one, keeping list order; an empty list gives
 * an empty list.
 */
@file:JvmName("FollowNoticeInfoKt")

package com.yy.mobile.ui.home.follow

import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo

fun List<FollowNoticeInfo>.convertToSubscription(): List<SubscriptionInfo> {
    return this.map {
        val subscriptionInfo = SubscriptionInfo()
        subscriptionInfo.apply {
            liveId = it.aid
            sid = it.sid
            ssid = it.ssid
            thumb = it.thumb
            liveName = it.name
            // The notice's single name serves as both live name and stage name.
            stageName = it.name
            liveType = it.liveType
            liveDesc = it.desc
            templateId = it.tpl.toString()
            token = it.token
        }
    }
}
