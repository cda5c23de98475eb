/*
 * Abstract Kind whose variants each report an on/off flag through isEnabled.
 */
package com.yy.mobile.livebasebiz.follow.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class FollowFlowGuideAbTest : Kind{
    abstract fun isEnabled(): Boolean
}
