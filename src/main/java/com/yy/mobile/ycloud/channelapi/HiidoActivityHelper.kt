/*
 * Single enum instance that passes activity resume and pause events, as class names, to an
 * IHiidoActReport looked up through DartsApi. init registers the lifecycle callbacks on the given
 * Application, and every other callback is left empty.
 */
package com.yy.mobile.ycloud.channelapi

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.yy.android.sniper.api.darts.DartsApi

/**
 * 埋点页面数据
 */
enum class HiidoActivityHelper {
    INSTANCE;


    /**
     * No guard against repeat calls: each call registers one more callback, so calling it twice
     * reports every resume and pause twice.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {

            }


            override fun onActivityResumed(activity: Activity) {
                // The report is looked up on every event, and the event is dropped when the lookup
                // returns null.
                DartsApi.getDartsNullable(IHiidoActReport::class.java)?.onActivityResumed(activity.javaClass?.name ?: "")
            }

            override fun onActivityPaused(activity: Activity) {
                DartsApi.getDartsNullable(IHiidoActReport::class.java)?.onActivityPaused(activity.javaClass?.name ?: "")
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }
}
