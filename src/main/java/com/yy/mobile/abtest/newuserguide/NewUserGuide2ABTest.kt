/*
 * Guide experiment base: variants answer the guide state queries, and an injector fills countdown
 * from config.
 */
package com.yy.mobile.abtest.newuserguide

import com.duowan.mobile.main.kinds.Kind

abstract class NewUserGuide2ABTest : Kind {
    abstract fun isGuideEnabled(): Boolean
    abstract fun isGuideSkipped(): Boolean
    abstract fun isGuideShown(): Boolean
    abstract fun onGuideStart()

    var countdown = 0
}
