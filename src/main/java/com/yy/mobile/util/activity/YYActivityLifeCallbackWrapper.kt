/*
 * Buffers activity lifecycle events during startup and replays them to callbacks that register
 * late. After init, an inner wrapper records each non-splash event as a Runnable, while callers'
 * callbacks collect in a list. postCacheRunnable runs the recorded events in order against the
 * collected callbacks and registers those callbacks with the Application itself. It then sets
 * mCachePosted and removes the wrapper. init must come before postCacheRunnable.
 */
package com.yy.mobile.util.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

import java.util.LinkedList

enum class YYActivityLifeCallbackWrapper {

    INSTANCE;

    companion object {
        const val TAG = "YYActivityCallbackWrapper"
    }

    /**
     * Null until init; every Application call below is skipped through ?. while it is null.
     */
    private var mApplication: Application? = null

    /**
     * Callbacks waiting for postCacheRunnable; its monitor also guards mCachePosted.
     */
    private val mActivityLifecycleCallbacks = ArrayList<Application.ActivityLifecycleCallbacks>()

    /**
     * Recorded events in arrival order, run and then cleared by postCacheRunnable.
     */
    private val mCacheRunnable = LinkedList<Runnable>()

    /**
     * Registered in init and unregistered at the end of postCacheRunnable, so events are cached
     * only between those two calls.
     */
    private val mActivityLifeCallbackWrapper = ActivityLifeCallbackWrapper()

    /** Set by postCacheRunnable: callbacks registered later go straight to the Application. */
    private var mCachePosted = false

    /**
     * Copies the list under the lock so callbacks run outside it; an empty list gives null, so the
     * dispatchers do nothing.
     */
    private fun collectActivityLifecycleCallbacks(): Array<Application.ActivityLifecycleCallbacks>? {
        synchronized(mActivityLifecycleCallbacks) {
            if (mActivityLifecycleCallbacks.size > 0) {
                return mActivityLifecycleCallbacks.toTypedArray()
            }
        }
        return null
    }

    /**
     * Matches the simple class name exactly, unlike RouteActivityUtil's substring check on the
     * full name.
     */
    private fun isSplash(activity: Activity?): Boolean {
        return activity?.let {
            StringUtils.equal("SplashActivity", it.javaClass.simpleName)
        } ?: false
    }

    /**
     * Dispatchers run at replay time with the activity and bundle captured when the event
     * happened; a null activity means no callback is called.
     */
    internal fun dispatchActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                activity?.let {
                    callbacks[i].onActivityCreated(activity, savedInstanceState)
                }
            }
        }
    }

    internal fun dispatchActivityDestroyed(activity: Activity?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                activity?.let {
                    callbacks[i].onActivityDestroyed(activity)
                }
            }
        }
    }

    internal fun dispatchActivityPaused(activity: Activity?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                activity?.let {
                    callbacks[i].onActivityPaused(activity)
                }
            }
        }
    }

    internal fun dispatchActivityResumed(activity: Activity?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                activity?.let {
                    callbacks[i].onActivityResumed(activity)
                }
            }
        }
    }

    /**
     * Unlike the other dispatchers, this one also needs a non-null bundle before any callback is
     * called.
     */
    internal fun dispatchActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                if (activity != null && outState != null) {
                    callbacks[i].onActivitySaveInstanceState(activity, outState)
                }
            }
        }
    }

    internal fun dispatchActivityStarted(activity: Activity?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                activity?.let {
                    callbacks[i].onActivityStarted(activity)
                }
            }
        }
    }

    internal fun dispatchActivityStopped(activity: Activity?) {
        collectActivityLifecycleCallbacks()?.let { callbacks ->
            for (i in callbacks.indices) {
                activity?.let {
                    callbacks[i].onActivityStopped(activity)
                }
            }
        }
    }

    fun init(application: Application) {
        MLog.info(TAG, "init")
        mApplication = application
        mApplication?.registerActivityLifecycleCallbacks(mActivityLifeCallbackWrapper)
    }

    /**
     * Replays the cached lifecycle events, then registers the collected callbacks
     * directly with the application and stops caching.
     */
    fun postCacheRunnable() {
        MLog.info(TAG, "postCacheRunnable")
        // Replay must precede moving and clearing the callback list; otherwise
        // collectActivityLifecycleCallbacks would find nothing and the events would be lost.
        for (runnable: Runnable in mCacheRunnable) {
            runnable.run()
        }
        // Clearing makes each event replay once; a second call finds nothing to run.
        mCacheRunnable.clear()
        synchronized(mActivityLifecycleCallbacks) {
            for (activityLifeCallback: Application.ActivityLifecycleCallbacks in mActivityLifecycleCallbacks) {
                mApplication?.registerActivityLifecycleCallbacks(activityLifeCallback)
            }
            mActivityLifecycleCallbacks.clear()
            // Setting the flag in the same block as the handover means a concurrent registration
            // either joins the list before it is moved or goes straight to the Application.
            mCachePosted = true
        }
        mApplication?.unregisterActivityLifecycleCallbacks(mActivityLifeCallbackWrapper)
    }

    fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        MLog.info(TAG, "register callback " + callback)
        synchronized(mActivityLifecycleCallbacks) {
            // The plug-ins' start can register after the cached events were handed on (the bundles start on
            // their own thread); such a callback is handed to the Application at once.
            if (mCachePosted && mApplication != null) {
                mApplication?.registerActivityLifecycleCallbacks(callback)
                return
            }
            mActivityLifecycleCallbacks.add(callback)
        }
    }

    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        synchronized(mActivityLifecycleCallbacks) {
            // Before posting, the callback lives only in the list; after posting, it lives only
            // with the Application, and remove on the list finds nothing.
            if (mCachePosted) {
                mApplication?.unregisterActivityLifecycleCallbacks(callback)
            }
            mActivityLifecycleCallbacks.remove(callback)
        }
    }

    /**
     * Records events instead of dispatching them; each Runnable holds the activity and bundle
     * until replay.
     */
    private inner class ActivityLifeCallbackWrapper : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Splash events are dropped rather than cached, so late callbacks never see that
            // screen.
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivityCreated(activity, savedInstanceState)
            })
        }

        override fun onActivityStarted(activity: Activity) {
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivityStarted(activity)
            })
        }

        override fun onActivityResumed(activity: Activity) {
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivityResumed(activity)
            })
        }

        override fun onActivityPaused(activity: Activity) {
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivityPaused(activity)
            })
        }

        override fun onActivityStopped(activity: Activity) {
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivityStopped(activity)
            })
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivitySaveInstanceState(activity, outState)
            })
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (isSplash(activity)) return
            mCacheRunnable.add(Runnable {
                dispatchActivityDestroyed(activity)
            })
        }
    }
}
