/*
 * Variant that returns STYLE_TWO, value 2, from getStyle and is named 样式二 (style two).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class FollowAnchorIsLivingStyleAbtest2 : FollowAnchorIsLivingStyleAbtest() {
    override fun getStyle(): Int {
        return FollowAnchorIsLivingStyleAbtest.STYLE_TWO
    }
    override fun getName()= "样式二"
}
