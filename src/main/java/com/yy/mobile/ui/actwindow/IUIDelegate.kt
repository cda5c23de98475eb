/*
 * Exposes a host's visibility, fragment manager and context without tying callers to a concrete
 * host type.
 */
package com.yy.mobile.ui.actwindow

import android.content.Context
import androidx.fragment.app.FragmentManager

interface IUIDelegate {
    val isVisible : Boolean
    val fragmentManager: FragmentManager
    val context: Context
}
