/*
 * Splash core for the union flavor: querySplashAd only logs and loads no ad.
 */
package com.yy.mobile.plugin.main.unionimpl

import com.yy.mobile.util.log.MLog
import com.garvato.core.splash.ISplashCore

class UnionSplashCoreImpl : ISplashCore {
    val TAG = "SplashCoreImpl"

    override fun querySplashAd() {
        MLog.info(TAG, "union flavor, do nothing")
    }
}
