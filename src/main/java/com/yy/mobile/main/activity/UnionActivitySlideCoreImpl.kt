package com.yy.mobile.main.activity

import android.content.Context
import android.content.Intent

/**
 * The union flavour's activity slide: this flavour has no slide-in page flow, so sliding is off and
 * a slide request starts the page the plain way.
 */
class UnionActivitySlideCoreImpl : IActivitySlideCore {

    override fun startSlide(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    override fun isSlideEnabled(): Boolean = false
}
