/*
 * Attaches the crash float view when a LiveTemplateActivity, or an activity whose simple class
 * name is MixLiveActivity, is created, and removes it when such an activity is destroyed. Only one
 * float view is held at a time, and further matching creations are ignored while it exists.
 */
package com.baidu.searchbox.valrelin.entrance.init.subprocess

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.mobile.util.activity.ActivityLifecycleCallbacksAdapter
import com.yy.mobile.util.log.MLog

class SubProcessLifeCycle : ActivityLifecycleCallbacksAdapter() {
    private var crashFloatView: SubProcessCrashFloatView? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        if (activity is LiveTemplateActivity || activity::class.java.simpleName == "MixLiveActivity") {
            if (crashFloatView != null) {
                return
            }
            MLog.info("SubProcessLifeCycle","onActivityCreated")
            crashFloatView = SubProcessCrashFloatView()
            // show() needs a FragmentActivity, so a matched activity that is not one makes this
            // cast throw.
            crashFloatView?.show(activity as FragmentActivity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        if (activity is LiveTemplateActivity || activity::class.java.simpleName == "MixLiveActivity") {
            MLog.info("SubProcessLifeCycle","onActivityDestroyed")
            // The destruction of any matched activity removes the view, even if a different
            // activity created it; e.g. with two live activities open, the first destroy clears
            // it.
            crashFloatView?.removeFloatView()
            crashFloatView = null
        }
    }
}
