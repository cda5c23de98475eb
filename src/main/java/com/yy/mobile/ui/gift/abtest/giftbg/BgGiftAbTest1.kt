/*
 * Experiment-group variant of the background gift test, labelled 实验组; isExperimentGroup always
 * returns true.
 */
package com.yy.mobile.ui.gift.abtest.giftbg

class BgGiftAbTest1 : BgGiftAbTest() {
    override fun isExperimentGroup(): Boolean = true

    override fun getName(): String {
        return "实验组"
    }
}
