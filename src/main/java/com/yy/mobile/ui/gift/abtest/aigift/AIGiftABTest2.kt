/*
 * Disabled variant of the AI gift experiment, labelled 停用; isEnabled always returns false.
 */
package com.yy.mobile.ui.gift.abtest.aigift

class AIGiftABTest2 : AIGiftABTest() {

    override fun isEnabled(): Boolean = false

    override fun getName(): String {
        return "停用"
    }
}
