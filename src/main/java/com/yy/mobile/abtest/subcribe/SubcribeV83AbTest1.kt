/*
 * Control variant that always reports the subscribe page feature as disabled.
 */
package com.yy.mobile.abtest.subcribe

/**
 * 8.3版本关注页ABTest1:对照组
 * 对照组
 */
class SubcribeV83AbTest1 : SubcribeV83AbTest(){

    override fun getName(): String {
        return "对照组-列表版我的关注"
    }

    override fun isSubscribePageEnabled(): Boolean = false
}
