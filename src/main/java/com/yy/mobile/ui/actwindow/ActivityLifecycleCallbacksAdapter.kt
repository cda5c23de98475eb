/*
 * Supplies empty bodies for the seven activity lifecycle handlers of ActLifecycleCallbacksEx. An
 * open subclass can then override only the events it reacts to, and every other event is ignored.
 */
package com.yy.mobile.ui.actwindow

import android.app.Activity
import android.os.Bundle
import com.yy.mobile.util.activity.ActLifecycleCallbacksEx

internal open class ActivityLifecycleCallbacksAdapter : ActLifecycleCallbacksEx() {
    override fun handleCreated(activity: Activity, savedInstanceState: Bundle?) {
        // nothing
    }

    override fun handleSaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing
    }

    override fun handlePaused(activity: Activity) {
        // nothing
    }

    override fun handleStopped(activity: Activity) {
        // nothing
    }

    override fun handleStarted(activity: Activity) {
        // nothing
    }

    override fun handleResumed(activity: Activity) {
        // nothing
    }

    override fun handleDestroyed(activity: Activity) {
        // nothing
    }
}
