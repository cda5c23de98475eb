/*
 * Experimental variant that always reports the subscribe page feature as enabled.
 */
package com.yy.mobile.abtest.subcribe

/**
 * 8.3版本关注页ABTest2:实验组
 * 实验组
 */
class SubcribeV83AbTest2 : SubcribeV83AbTest(){
    override fun getName(): String {
        return "实验组-我的关注增加推荐栏目"
    }

    override fun isSubscribePageEnabled(): Boolean  = true
}
