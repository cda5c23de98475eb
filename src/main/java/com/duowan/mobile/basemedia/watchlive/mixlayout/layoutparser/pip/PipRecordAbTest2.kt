/*
 * Variant whose isEnabled starts false and, being var, can be reassigned.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

class PipRecordAbTest2: PipRecordAbTest() {

    override fun getName(): String {
        return "对照组"
    }

    override var isEnabled: Boolean = false
}
