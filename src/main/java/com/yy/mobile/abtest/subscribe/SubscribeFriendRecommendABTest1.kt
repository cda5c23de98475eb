/*
 * Experimental friend push variant: isFriendPushOpen is fixed at true, while the user's switch is
 * kept in CommonPref under isOpenFriendPush.
 */
package com.yy.mobile.abtest.subscribe

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

class SubscribeFriendRecommendABTest1 : SubscribeFriendRecommendABTest() {
    /**
     * Fixed at true; setFriendPushOpen writes preferences, never this field.
     */
    private val friendPushOpen = true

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
        return "实验组"
    }
}
