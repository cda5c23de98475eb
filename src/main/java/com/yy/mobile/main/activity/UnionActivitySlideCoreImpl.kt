package com.yy.mobile.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The embedded (union) build's IActivitySlideCore: there is no slide-in page flow, so pages are
 * started plainly and the slide checks report it as off.
 */
class UnionActivitySlideCoreImpl : IActivitySlideCore {

    override fun startSlide(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun isSlideEnabled(): Boolean = false
}
