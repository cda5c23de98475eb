/*
 * Experimental variant that always reports the new personal page as enabled.
 */
package com.yy.mobile.abtest.personalpage

/**
 * 8.4新版我的页面测试:实验组
 * 实验组
 */
class PersonalPageV84ABTest1 : PersonalPageV84ABTest() {
    override fun getName(): String {
        return "实验组_新版"
    }

    override fun isNewPersonalPage(): Boolean = true
}
