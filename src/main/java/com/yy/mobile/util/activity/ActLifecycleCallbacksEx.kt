/*
 * Filters the platform's activity lifecycle callbacks. Each override asks shouldDispatch whether
 * the activity counts as valid, and only then forwards to the matching abstract handle method.
 * Subclasses therefore implement handlers and never see activities that the activity manager core
 * rejects. Validity comes from the IActivityManagerCore implementation, which is looked up through
 * DartsApi on every call.
 */
package com.yy.mobile.util.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.yy.android.sniper.api.darts.DartsApi

abstract class ActLifecycleCallbacksEx : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (shouldDispatch(activity)) handleCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (shouldDispatch(activity)) handleDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (shouldDispatch(activity)) handlePaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (shouldDispatch(activity)) handleResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (shouldDispatch(activity)) handleSaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        if (shouldDispatch(activity)) handleStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (shouldDispatch(activity)) handleStopped(activity)
    }

    /**
     * Each handler runs only after shouldDispatch has returned true for the same activity.
     */
    abstract fun handleCreated(activity: Activity, savedInstanceState: Bundle?)
    abstract fun handleDestroyed(activity: Activity)
    abstract fun handlePaused(activity: Activity)
    abstract fun handleResumed(activity: Activity)
    abstract fun handleSaveInstanceState(activity: Activity, outState: Bundle)
    abstract fun handleStarted(activity: Activity)
    abstract fun handleStopped(activity: Activity)

    /**
     * Called before every handler; the answer rests entirely on isActivityValid of the looked-up
     * core, and a null activity is passed to it unchanged.
     */
    fun shouldDispatch(activity: Activity?): Boolean {
        return DartsApi.getDartsNullable(IActivityManagerCore::class.java).isActivityValid(activity)
    }
}
