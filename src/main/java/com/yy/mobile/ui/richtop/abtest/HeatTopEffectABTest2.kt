package com.yy.mobile.ui.richtop.abtest

/**
 * Variant whose isEnabled always returns false, otherwise shaped like HeatTopEffectABTest1.
 */
class HeatTopEffectABTest2 : HeatTopEffectABTest() {
    override fun getName() = "对照组"

    override fun isEnabled() = false
}
