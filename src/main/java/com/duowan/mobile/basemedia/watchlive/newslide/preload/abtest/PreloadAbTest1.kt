/*
 * Experiment variant that reports group 1, so preload turns on from Android 7.0 upward.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest

class PreloadAbTest1 : PreloadAbTest() {
    override fun getGroup(): Int {
        return 1
    }

    override fun getName(): String {
        return "实验组"
    }
}
