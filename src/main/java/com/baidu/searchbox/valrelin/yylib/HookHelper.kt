/*
 * Exposes initHook, which accepts a nullable Context and has an empty body.
 */
package com.baidu.searchbox.valrelin.yylib

import android.content.Context

object HookHelper {

    fun initHook(context: Context?) {

    }
}
