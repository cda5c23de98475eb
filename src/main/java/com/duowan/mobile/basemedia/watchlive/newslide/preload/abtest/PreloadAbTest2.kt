/*
 * Control variant that reports group 2, so preload stays off on every Android version.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest

class PreloadAbTest2 : PreloadAbTest() {
    override fun getGroup(): Int {
        return 2
    }

    override fun getName(): String {
        return "对照组"
    }
}
