package com.duowan.mobile.livebasebiz.plugincenter.actiondispatcher

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import java.util.concurrent.ConcurrentHashMap

/**
 * The plays' action dispatchers, by task id. An action goes to the dispatcher of the intent's
 * "taskid"; a later dispatcher of the same task replaces the earlier one.
 */
object PluginCenterActionDispatcher {
    private val dispatchers = ConcurrentHashMap<Long, IPluginCenterActionDispatcher>()

    fun registerDispatcher(dispatcher: IPluginCenterActionDispatcher) {
        dispatchers[dispatcher.getTaskId()] = dispatcher
    }

    /** False when no dispatcher is registered for the intent's task. */
    fun dispatchAction(action: String, intent: Intent, activity: Activity?, viewGroup: ViewGroup?): Boolean {
        val dispatcher = dispatchers[intent.getLongExtra("taskid", 0L)] ?: return false
        dispatcher.dispatch(action, intent, activity, viewGroup)
        return true
    }
}
