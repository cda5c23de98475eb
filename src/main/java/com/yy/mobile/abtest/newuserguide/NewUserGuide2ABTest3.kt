/*
 * Variant where the guide is off: every state query returns false and onGuideStart does nothing.
 */
package com.yy.mobile.abtest.newuserguide

class NewUserGuide2ABTest3 : NewUserGuide2ABTest() {
    override fun isGuideEnabled(): Boolean = false

    override fun isGuideSkipped(): Boolean = false

    override fun isGuideShown(): Boolean = false

    override fun onGuideStart() {
    }

    override fun getName(): String {
        return "对照组"
    }
}
