/*
 * Each public entry point picks a FragmentManager (the activity's support manager or the
 * fragment's own child manager) and the handler call to make, then hands both to handle. A null
 * activity, or one that is not a FragmentActivity, gets false without any fragment being asked.
 */
package com.yy.mobile.ui

import android.app.Activity
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Offers back presses and key events to the visible fragments that implement
 * FragmentKeyEventHandler, the last added first; true when one of them consumed it.
 */
object BackHandlerHelper {

    @JvmStatic
    fun handleBackPress(activity: Activity?): Boolean =
        (activity as? FragmentActivity)?.let { handle(it.supportFragmentManager) { h -> h.onBackPressed() } } ?: false

    @JvmStatic
    fun handleBackPress(fragment: Fragment): Boolean = handle(fragment.childFragmentManager) { it.onBackPressed() }

    @JvmStatic
    fun handleKeyDown(activity: Activity?, keyCode: Int, event: KeyEvent?): Boolean =
        (activity as? FragmentActivity)?.let { handle(it.supportFragmentManager) { h -> h.onKeyDown(keyCode, event) } } ?: false

    @JvmStatic
    fun handleKeyDown(fragment: Fragment, keyCode: Int, event: KeyEvent?): Boolean =
        handle(fragment.childFragmentManager) { it.onKeyDown(keyCode, event) }

    private fun handle(manager: FragmentManager, action: (FragmentKeyEventHandler) -> Boolean): Boolean {
        val fragments = manager.fragments
        // Walking the indices backwards asks the last added fragment first: with fragments [A, B,
        // C], C gets the event before B, and A is asked only if neither consumes it.
        for (i in fragments.indices.reversed()) {
            val fragment = fragments[i]
            // Hidden or detached fragments fail isVisible and are skipped, and action runs only
            // after both checks pass, so a fragment that is not a handler is never invoked.
            if (fragment is FragmentKeyEventHandler && fragment.isVisible && action(fragment)) {
                return true
            }
        }
        return false
    }
}
