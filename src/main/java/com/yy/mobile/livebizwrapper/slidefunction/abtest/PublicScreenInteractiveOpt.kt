/*
 * Reads the public-screen interaction variant once, on first access, and caches its isEnabled
 * answer for later reads.
 */
package com.yy.mobile.livebizwrapper.slidefunction.abtest

import com.duowan.mobile.main.kinds.Kinds

/**
 * 是否命中全新的公屏互动
 */

object PublicScreenInteractiveOpt {

    val isHitInteractionV2 by lazy {
        Kinds.get(PublicScreenInteractionV2AbTest::class.java).isEnabled()
    }
}
