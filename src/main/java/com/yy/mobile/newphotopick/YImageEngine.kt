/*
 * Holds the caller activity and optional fragment weakly, so a picker setup does not keep them
 * alive. Once they are collected the getters return null, and SelectorFactory.launch does nothing.
 */
package com.yy.mobile.newphotopick

import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class YImageEngine(activity: Activity?, fragment: Fragment? = null) {

    val activityRef = WeakReference(activity)
    val fragmentRef = WeakReference(fragment)

    companion object {
        @JvmStatic
        fun from(activity: Activity?): YImageEngine {
            return YImageEngine(activity)
        }

        @JvmStatic
        fun fromFragment(fragment: Fragment?): YImageEngine {
            // The activity is read from the fragment now, so a detached fragment yields null.
            return YImageEngine(fragment?.activity, fragment)
        }
    }

    fun newSelectorFactory(): SelectorFactory = SelectorFactory(this)

    fun getActivity(): Activity? = activityRef.get()

    fun getFragment(): Fragment? = fragmentRef.get()
}
