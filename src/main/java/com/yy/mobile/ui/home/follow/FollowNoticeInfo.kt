/*
 * Plain mutable holder for one followed live notice, turned into SubscriptionInfo by
 * convertToSubscription.
 */
package com.yy.mobile.ui.home.follow

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class FollowNoticeInfo {
    var aid: Long = 0L
    var sid: Long = 0L
    var ssid: Long = 0L
    var tpl: Long = 0L
    var thumb: String = ""
    var name: String = ""
    var desc: String = ""
    var token: String = ""
    var liveType: Int = 0
}
