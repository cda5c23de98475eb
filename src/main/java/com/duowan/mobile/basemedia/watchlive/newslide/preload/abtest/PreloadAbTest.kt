/*
 * Decides whether preload is on: below Android 7.0 it is always off, otherwise only when the
 * subclass reports group 1.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest

import android.os.Build

import com.duowan.mobile.main.kinds.Kind

abstract class PreloadAbTest : Kind {

    abstract fun getGroup(): Int

    fun isPreloadEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //低于7.0的，不生效
            false
        } else {
            getGroup() == 1
        }
    }
}
