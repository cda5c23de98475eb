/*
 * Counts the app's own activities to decide when the user has entered or left this part of the
 * app. After init registers a lifecycle callback, each activity created with the application's
 * class loader is added as a weak reference and triggers EnterLeaveManager.enter. When such an
 * activity is destroyed, it is reported to PluginStateStatistics and removed, and leave is called
 * once the list is empty.
 */
package com.baidu.searchbox.valrelin.entrance.init.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.baidu.searchbox.valrelin.entrance.init.union.PluginStateStatistics
import com.yy.mobile.util.activity.ActivityLifecycleCallbacksAdapter
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference
import java.util.LinkedList

enum class NpsActivityManager {
    INSTANCE;

    val mActList: MutableList<WeakReference<Activity>> = LinkedList()

    val TAG = "NpsActivityManager"

    fun init(application: Application) {
        val appClassLoader = application.classLoader
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Activities loaded by any other class loader are ignored, on creation and on
                // destruction alike.
                if (activity.classLoader == appClassLoader) {
                    MLog.info(TAG, "addActivity $activity")
                    EnterLeaveManager.INSTANCE.enter()
                    mActList.add(WeakReference(activity))
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity.classLoader == appClassLoader) {
                    PluginStateStatistics.reportAbnormalPlugins(activity.javaClass.name)
                    removeActivity(activity)
                    checkActivityAlive()
                }
            }
        })
    }

    private fun removeActivity(activity: Activity?) {
        if (activity == null) {
            return
        }
        for (wr in mActList) {
            if (wr.get() === activity) {
                MLog.info(TAG, "removeActivity $activity")
                mActList.remove(wr)
                // Breaking right after remove keeps the for-each loop from advancing the
                // LinkedList iterator after the list has changed, which would throw
                // ConcurrentModificationException.
                break
            }
        }
    }

    private fun checkActivityAlive() {
        if (mActList.isEmpty()) EnterLeaveManager.INSTANCE.leave()
    }
}
