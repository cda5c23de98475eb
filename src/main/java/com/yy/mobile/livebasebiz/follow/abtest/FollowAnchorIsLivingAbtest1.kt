/*
 * Variant whose isAnchorLiving always returns true, named 实验组 (experiment group).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowAnchorIsLivingAbtest1 : FollowAnchorIsLivingAbtest() {
    override fun isAnchorLiving(): Boolean {
        return true
    }

    override fun getName()= "实验组"
}
