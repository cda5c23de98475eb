/*
 * Variant that returns STYLE_ONE, value 1, from getStyle and is named 样式一 (style one).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowAnchorIsLivingStyleAbtest1 : FollowAnchorIsLivingStyleAbtest() {
    override fun getStyle(): Int {
        return FollowAnchorIsLivingStyleAbtest.STYLE_ONE
    }

    override fun getName()= "样式一"
}
