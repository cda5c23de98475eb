/*
 * Control variant that always keeps the old personal page, returning false.
 */
package com.yy.mobile.abtest.personalpage

/**
 * 8.4新版我的页面测试:对照组
 * 对照组
 */
class PersonalPageV84ABTest2 : PersonalPageV84ABTest() {
    override fun getName(): String {
        return "对照组_旧版"
    }

    override fun isNewPersonalPage(): Boolean = false
}
