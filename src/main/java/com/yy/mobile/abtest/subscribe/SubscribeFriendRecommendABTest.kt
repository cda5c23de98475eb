package com.yy.mobile.abtest.subscribe

import com.duowan.mobile.main.kinds.Kind

abstract class SubscribeFriendRecommendABTest :Kind {
    /**
     * Open state is fixed per group; stored state lives in preferences.
     */
    abstract fun isFriendPushOpen(): Boolean
    abstract fun setFriendPushOpen(isOpen:Boolean)

    /**
     * friend push switch as saved in preferences
     */
    abstract fun isFriendPushStored(): Boolean
}
