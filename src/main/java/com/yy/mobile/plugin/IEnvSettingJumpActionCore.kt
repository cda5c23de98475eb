/*
 * Two methods, each given the Activity from which the jump starts.
 */
package com.yy.mobile.plugin

import android.app.Activity

interface IEnvSettingJumpActionCore {
    fun jumpToEnvSetting(activity: Activity)

    fun jumpToEnvSettingAlt(activity: Activity)
}
