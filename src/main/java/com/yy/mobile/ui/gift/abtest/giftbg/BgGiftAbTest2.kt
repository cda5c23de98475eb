/*
 * Control-group variant of the background gift test, labelled 对照组; isExperimentGroup always
 * returns false.
 */
package com.yy.mobile.ui.gift.abtest.giftbg

class BgGiftAbTest2 : BgGiftAbTest() {
    override fun isExperimentGroup(): Boolean = false

    override fun getName(): String {
        return "对照组"
    }
}
