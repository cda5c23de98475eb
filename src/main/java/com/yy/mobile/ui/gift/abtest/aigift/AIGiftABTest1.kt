/*
 * Enabled variant of the AI gift experiment, labelled 启用; isEnabled always returns true.
 */
package com.yy.mobile.ui.gift.abtest.aigift

class AIGiftABTest1 : AIGiftABTest() {

    override fun isEnabled(): Boolean = true

    override fun getName(): String {
        return "启用"
    }
}
