/*
 * Variant whose isEnabled is always true; getName returns its group label.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

class PipRecordAbTest1: PipRecordAbTest() {

    override fun getName(): String {
        return "实验组"
    }

    override val isEnabled: Boolean = true
}
