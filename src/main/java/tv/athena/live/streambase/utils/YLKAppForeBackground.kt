/*
 * Decides whether the app is in the foreground or the background by watching activity start and
 * stop events through one lazily built Application.ActivityLifecycleCallbacks, and tells
 * registered listeners when that state flips. init must register the callbacks before any tracking
 * happens, and unregisterLifecycleCallbacks removes that same cached instance. Activities are
 * keyed by hashCode in a started list and a stopped list. The started count decides when the app
 * goes to the background. Listener calls run over a copy of the list, and an exception from one
 * listener is logged without stopping the others.
 */
package tv.athena.live.streambase.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import tv.athena.live.streambase.log.YLKLog

object YLKAppForeBackground {
    private val logTag = "YLKAppForeBackground"

    /**
     * Goes up on every start but down only for activities found in startedActivities. For example,
     * A starts (1), B starts (2), A stops (1, still foreground), then B stops (0, background).
     */
    private var startedActivityCount = 0
    private var listeners: MutableList<AppForeOrBackgroundListener>? = null
    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null
    private val startedActivities: ArrayList<Int> = ArrayList()
    private val stoppedActivities: ArrayList<Int> = ArrayList()
    /**
     * Lets the first onActivityStarted after registration fire onAppForeground, even though
     * isAppOnBackground already starts as false.
     */
    private var foregroundStarted = false
    /**
     * Stays false until some activity stops with no started activity left. Before init it reads as
     * foreground.
     */
    var isAppOnBackground: Boolean = false
        private set(appOnBackground) {
            YLKLog.info(logTag, "setAppOnBackground mIsAppOnBackground %s to -> isAppOnBackground %s",field, appOnBackground)
            field = appOnBackground
        }

    /**
     * True from an activity's stop until it starts again or is destroyed. The argument must be
     * that activity's hashCode.
     */
    fun isActivityStopped(activityId: Int): Boolean {
        return stoppedActivities.contains(activityId)
    }

    /**
     * Builds the callbacks once and returns the cached object afterwards, so unregister passes the
     * same instance that init registered.
     */
    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks?
        private get() {
            if (activityCallbacks == null) {
                activityCallbacks = object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity?) {
                        if (activity != null) {
                            // Removes the first matching entry by value, so an activity that
                            // starts again is no longer reported as stopped.
                            stoppedActivities.remove(activity.hashCode())
                            startedActivities.add(activity.hashCode())
                            startedActivityCount++
                            if (isAppOnBackground || !foregroundStarted) {
                                YLKLog.info(logTag, "getActivityLifecycleCallbacks onActivityStarted, APP background -> foreground $activity")
                                foregroundStarted = true
                                isAppOnBackground = false
                                val list = listeners
                                if (list != null) {
                                    // Iterates a copy so listeners can add or remove listeners
                                    // inside their callback without breaking the loop.
                                    for (listener in ArrayList(list)) {
                                        try {
                                            listener.onAppForeground()
                                        } catch (ex: Exception) {
                                            YLKLog.error(logTag, "getActivityLifecycleCallbacks " + ex.message)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onActivityResumed(activity: Activity?) {}
                    override fun onActivityPaused(activity: Activity?) {}
                    override fun onActivityStopped(activity: Activity?) {
                        // Ignores stops for activities whose start was never seen, for example
                        // ones started before init, so the count never drops for them.
                        if (activity != null && startedActivities.contains(activity.hashCode())) {
                            stoppedActivities.add(activity.hashCode())
                            startedActivities.remove(activity.hashCode())
                            startedActivityCount--
                            if (!isAppOnBackground) {
                                // the app is in background once no started activity is left
                                val count = startedActivityCount<=0
                                YLKLog.debug(logTag, "onActivityStopped====by count $count")
                                isAppOnBackground = count
                                if (isAppOnBackground) {
                                    val list = listeners
                                    if (list != null) {
                                        for (listener in ArrayList(list)) {
                                            try {
                                                listener.onAppBackground()
                                            } catch (ex: Exception) {
                                                YLKLog.error(logTag, "getActivityLifecycleCallbacks " + ex.message)
                                            }
                                        }
                                    }
                                    YLKLog.info(logTag, "onActivityStopped, APP foreground -> background", activity)
                                }
                            }
                        }
                    }

                    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
                    // Drops the destroyed activity from the stopped list so it does not keep
                    // growing.
                    override fun onActivityDestroyed(activity: Activity?) {
                        if (activity != null) {
                            stoppedActivities.remove(activity.hashCode())
                        }
                    }
                }
            }
            return activityCallbacks
        }

    fun unregisterLifecycleCallbacks(context: Context?) {
        if (context != null) {
            // If the application context is not an Application, the call does nothing and logs
            // nothing.
            val currentApplication = context.applicationContext as? Application
            if (currentApplication != null) {
                try {
                    currentApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
                } catch (ex: Exception) {
                    YLKLog.error(logTag, "removeRegisterActivityLifecycleCallbacks error")
                }
            }
        }
    }

    /**
     * Should be called once. Registering again would add the same callbacks object a second time
     * and double-count every event.
     */
    fun init(context: Context?) {
        if (context != null) {
            val currentApplication = context.applicationContext as? Application
            if (currentApplication != null) {
                try {
                    YLKLog.info(logTag, "init start")
                    currentApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
                    YLKLog.info(logTag, "init over")
                } catch (ex: Exception) {
                    YLKLog.error(logTag, "initError " + ex.message)
                }
            }
        }
    }

    /**
     * Does nothing if addListener was never called.
     */
    fun removeListener(listener: AppForeOrBackgroundListener) {
        if (listeners != null) {
            listeners!!.remove(listener)
        }
    }

    /**
     * The list is created on first use. A listener added twice is notified twice.
     */
    fun addListener(listener: AppForeOrBackgroundListener) {
        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners!!.add(listener)
    }

    interface AppForeOrBackgroundListener {
        fun onAppForeground()
        fun onAppBackground()
    }
    /**
     * Returns true when the process named like the package has an importance other than FOREGROUND
     * or VISIBLE. It returns false when no process matches, or when any error occurs, including a
     * null activity failing the ActivityManager cast.
     */
    private fun isBackgroundRunning(activity: Activity?): Boolean {
        try{
            val packageName = activity?.packageName
            val activityManager =
                activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = activityManager.runningAppProcesses
            if (processes != null) {
                for (process in processes) {
                    if (process.processName.equals(packageName, ignoreCase = true)) {
                        return !(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
                    }
                }
            }
        }catch (ex:Throwable){
            YLKLog.exception(logTag, "isBackgroundRunning error",ex)
            return false
        }
        return false
    }
}
