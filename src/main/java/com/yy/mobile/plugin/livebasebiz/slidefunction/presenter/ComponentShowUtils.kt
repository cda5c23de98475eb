/*
 * Searches fragment trees by fragment class name for a component, either to learn whether it is on
 * screen or to get the fragment itself. isComponentShown tries up to four managers in turn and
 * stops at the first hit: the activity's support manager, its fragmentManager when that is an
 * androidx FragmentManager, then the two managers passed in. isComponentShownIn and
 * findComponentFragment walk a manager's fragments depth first, going down into each child manager
 * before moving to the next sibling. Matching is a substring test, so any class name that contains
 * componentName counts.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.mobile.util.log.MLog

/**
 * 页面组件是否显示辅助类
 */
object ComponentShowUtils {

    private const val TAG = "ComponentShowUtils"

    /**
     * 判定组件[componentName]是否展示，
     * 依次查找[activity]、[fragmentManager]、[childFragmentManager]，
     * 任一处展示即返回true，否则返回false
     */
    fun isComponentShown(
        activity: FragmentActivity?,
        fragmentManager: FragmentManager?,
        childFragmentManager: FragmentManager?,
        componentName: String
    ): Boolean {
        MLog.info(TAG, "supportFragmentManager")
        //优先activity.supportFragmentManager
        if (isComponentShownIn(activity?.supportFragmentManager, componentName)) {
            return true
        }

        //未找到回到默认activity.fragmentManager
        val activityFragmentManager: Any? = activity?.fragmentManager
        // activity.fragmentManager is read as Any?, so this step runs only when that object is an
        // androidx FragmentManager and is skipped otherwise.
        if (activityFragmentManager is FragmentManager) {
            MLog.info(TAG, "activityFragmentManager")
            if (isComponentShownIn(activityFragmentManager, componentName)) {
                return true
            }
        }
        //当前fragment.getFragmentManager()
        MLog.info(TAG, "fragmentManager")
        // Either manager passed in may be null; isComponentShownIn returns false for a null
        // manager, so the search just moves on.
        if (isComponentShownIn(fragmentManager, componentName)) {
            return true
        }
        //当前fragment.getChildFragmentManager()
        MLog.info(TAG, "childFragmentManager")
        if (isComponentShownIn(childFragmentManager, componentName)) {
            return true
        }
        return false
    }

    /**
     * 判定组件[componentName]在[manager]中是否展示
     * @param manager manager
     * @param componentName componentName
     * @return true是
     */
    fun isComponentShownIn(
        manager: FragmentManager?,
        componentName: String
    ): Boolean {
        if (manager != null) {
            val fragments = manager.fragments
            if (fragments != null) {
                for (fragment in fragments) {
                    // The name falls back to the tag, then to an empty string, so later steps
                    // never see null.
                    var name = fragment.javaClass.name
                    if (name == null) {
                        name = fragment.tag
                    }
                    if (name == null) {
                        name = ""
                    }
                    // A fragment with no view counts as not shown, and so does one whose view or
                    // any of its ancestors is not visible.
                    val show: Boolean = fragment.view?.isShown ?: false
                    // Example: componentName "Chat" matches a shown LiveChatFragment. An empty
                    // componentName matches every shown fragment, because every string contains
                    // the empty string.
                    if (name.contains(componentName) && show) {
                        MLog.info(TAG, "name=%s,isShow=%s", name, show)
                        return true
                    }
                    //递归
                    if (isComponentShownIn(fragment.childFragmentManager, componentName)) {
                        return true
                    }
                    // Reached only when neither this fragment nor anything below it matched; the
                    // loop then goes on to the next sibling.
                    MLog.info(TAG, "name=%s,isShow=%s", name, show)
                }
            }
        }
        return false
    }

    /**
     * Uses the same depth-first walk as isComponentShownIn but ignores visibility. It returns the
     * first fragment whose name contains componentName, checking a parent before its children, and
     * returns null when nothing matches or manager is null.
     */
    fun findComponentFragment(
        manager: FragmentManager?,
        componentName: String
    ): Fragment? {
        if (manager != null) {
            val fragments = manager.fragments
            if (fragments != null) {
                for (fragment in fragments) {
                    var name = fragment.javaClass.name
                    if (name == null) {
                        name = fragment.tag
                    }
                    if (name == null) {
                        name = ""
                    }
                    if (name.contains(componentName)) {
                        MLog.info(TAG, "name=%s", name)
                        return fragment
                    }
                    //递归
                    val findFragment =
                        findComponentFragment(fragment.childFragmentManager, componentName)
                    if (findFragment != null) {
                        return findFragment
                    }
                    MLog.info(TAG, "name=%s", name)
                }
            }
        }
        return null
    }
}
