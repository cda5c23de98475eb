/*
 * Variant whose isEnabled always returns true, paired with a fixed display name.
 */
package com.garvato.core.usergrowntask.abtest

class BottomBubbleTipsABTestEnable : BottomBubbleTipsABTest() {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun getName(): String {
        return "启用"
    }
}
