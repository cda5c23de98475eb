/*
 * Variant whose isEnabled returns its read-only enabled field, which is fixed at true.
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowGiftGuideAbTest1 : FollowGiftGuideAbTest() {

    val enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName()= "实验组"
}
