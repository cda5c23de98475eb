/*
 * Variant whose isAnchorLiving always returns false, named 对照组 (control group).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowAnchorIsLivingAbtest2 : FollowAnchorIsLivingAbtest() {
    override fun isAnchorLiving(): Boolean {
        return false
    }
    override fun getName()= "对照组"
}
