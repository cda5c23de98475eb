/*
 * Experiment-group variant; isEnabled always returns true because enabled is a fixed val.
 */
package com.yy.mobile.livebasebiz.basebizunionimpl.abtest

class SubscribeRecommendAbTest1 : SubscribeRecommendAbTest() {
    val enabled = true

    override fun getName(): String {
        return "实验组"
    }

    override fun isEnabled(): Boolean {
        return enabled
    }
}
