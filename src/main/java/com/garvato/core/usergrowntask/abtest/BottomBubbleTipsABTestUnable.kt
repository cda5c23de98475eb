/*
 * Variant whose isEnabled always returns false, paired with a fixed display name.
 */
package com.garvato.core.usergrowntask.abtest

class BottomBubbleTipsABTestUnable : BottomBubbleTipsABTest() {

    override fun getName(): String {
        return "关闭"
    }

    override fun isEnabled(): Boolean {
        return false
    }
}
