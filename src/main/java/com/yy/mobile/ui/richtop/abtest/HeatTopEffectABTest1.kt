package com.yy.mobile.ui.richtop.abtest

/**
 * Variant whose isEnabled always returns true, with its own display name.
 */
class HeatTopEffectABTest1 : HeatTopEffectABTest() {
    override fun getName() = "实验组"

    override fun isEnabled() = true
}
