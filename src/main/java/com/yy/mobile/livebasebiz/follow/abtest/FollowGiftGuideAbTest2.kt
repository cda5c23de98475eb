/*
 * Variant whose isEnabled returns its mutable enabled field, which is false unless reassigned.
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowGiftGuideAbTest2 : FollowGiftGuideAbTest() {

    var enabled = false

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName()= "对照组"
}
