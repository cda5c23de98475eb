/*
 * Single entry point for showing the teen-mode dialog from an Activity.
 */
package com.garvato.core.young

import android.app.Activity

interface IYoungModuleCore {
    /**
     * 显示青少年模式对话框
     */
    fun showYoungModule(activity: Activity)
}
