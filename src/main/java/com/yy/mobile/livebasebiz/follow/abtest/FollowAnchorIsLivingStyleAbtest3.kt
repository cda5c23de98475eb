/*
 * Variant that returns STYLE_THREE, value 3, from getStyle and is named 对照组 (control group).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowAnchorIsLivingStyleAbtest3 : FollowAnchorIsLivingStyleAbtest() {
    override fun getStyle(): Int {
        return FollowAnchorIsLivingStyleAbtest.STYLE_THREE
    }
    override fun getName()= "对照组"
}
