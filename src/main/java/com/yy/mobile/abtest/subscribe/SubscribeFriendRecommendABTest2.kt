/*
 * Control friend push variant: isFriendPushOpen returns false, and the saved switch shares the
 * isOpenFriendPush key with the experimental variant.
 */
package com.yy.mobile.abtest.subscribe

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

class SubscribeFriendRecommendABTest2 : SubscribeFriendRecommendABTest() {
    /**
     * Private and never reassigned here, so it stays false.
     */
    private var friendPushOpen = false

    override fun isFriendPushOpen(): Boolean {
        return friendPushOpen
    }

    override fun isFriendPushStored(): Boolean {
        // Reads false until something has been saved.
        return CommonPref.getInstance().getBoolean("isOpenFriendPush", false)
    }

    override fun setFriendPushOpen(isOpen: Boolean) {
        MLog.info("SubscribeFriendRecommendABTest", "isOpen:$isOpen")
        CommonPref.getInstance().putBoolean("isOpenFriendPush", isOpen)
    }

    override fun getName(): String {
        return "对照组"
    }
}
