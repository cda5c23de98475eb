/*
 * Starts MainActivity from the given context with an explicit intent; it is this object's only
 * behavior.
 */
package com.yy.union.demo

import android.content.Context
import android.content.Intent
import com.duowan.pluginsdemo.MainActivity

object ActivityDelegate {
    fun toActivity(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }
}
