/*
 * Experiment base: variants decide whether a Uri restarts, how to route it, and whether to
 * intercept.
 */
package com.yy.mobile.abtest.yreadundertakeopt

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.duowan.mobile.main.kinds.Kind

abstract class YReadUndertakeOptABTest : Kind {
    abstract fun shouldRestart(uri: Uri?): Boolean
    abstract fun route(url: Uri, intent: Intent, context: Context)
    abstract fun shouldIntercept(first: String?, second: String?): Boolean
}
