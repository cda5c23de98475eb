/*
 * Control-group variant; isEnabled returns the mutable enabled field, which starts false.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.abtest

class SubscribeRecommendAbTest2 : SubscribeRecommendAbTest() {
    var enabled = false

    override fun getName(): String {
        return "对照组"
    }


    override fun isEnabled(): Boolean {
        return enabled
    }

}
