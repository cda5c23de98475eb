/*
 * Backs IUIDelegate with a FragmentActivity. The fragment manager and context are read from the
 * activity on each access. isVisible is a plain flag that starts false.
 */
package com.yy.mobile.ui.actwindow

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class ActivityUIDelegate(val activity: FragmentActivity) :
    IUIDelegate {
    override var isVisible: Boolean = false

    override val fragmentManager: FragmentManager
        get() {
            return activity.supportFragmentManager
        }

    override val context: Context
        get() {
            return activity
        }
}
