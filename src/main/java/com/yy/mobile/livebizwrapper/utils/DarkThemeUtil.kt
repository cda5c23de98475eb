/*
 * Tracks whether the system UI is in night mode and tells a caller when that changes. The
 * constructor records the current mode without calling back, and later checkDarkTheme calls
 * compare the configuration with the stored darkTheme, invoking the callback only on a transition.
 */
package com.yy.mobile.livebizwrapper.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build

class DarkThemeUtil(
    private val context: Context
) {
    var darkTheme = false

    init {
        // 初始化时只同步当前系统主题，不回调
        checkDarkTheme(false){}
    }

    /**
     * Below Android Q nothing is read and darkTheme keeps its value. For example, if false is
     * stored and the configuration reports night yes, callback(true) runs and true is stored; a
     * second call with the same mode invokes nothing.
     */
    fun checkDarkTheme(needReportStyleChange: Boolean = true, callback : (Boolean) -> Unit) {
        val configuration = context.resources?.configuration
        // 只有Android版本在Q以上才会有主题切换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nightMode = configuration!!.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when(nightMode){
                Configuration.UI_MODE_NIGHT_NO -> {
                    if(darkTheme && needReportStyleChange)
                        callback(false)
                    darkTheme = false
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    if(!darkTheme && needReportStyleChange)
                        callback(true)
                    darkTheme = true
                }
                else -> {
                    if(darkTheme && needReportStyleChange)
                        callback(false)
                    darkTheme = false
                }
            }
        }
    }

}
