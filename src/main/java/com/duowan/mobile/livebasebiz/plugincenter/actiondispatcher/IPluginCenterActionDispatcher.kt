package com.duowan.mobile.livebasebiz.plugincenter.actiondispatcher

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

/**
 * Handles the plug-in centre's actions for one play (task id): start, payload, close...
 */
interface IPluginCenterActionDispatcher {
    fun getTaskId(): Long

    fun dispatch(action: String, intent: Intent, activity: Activity?, viewGroup: ViewGroup?)
}
