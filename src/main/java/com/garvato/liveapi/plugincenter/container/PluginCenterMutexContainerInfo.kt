/*
 * Groups the activity, root frame layout with its id, fragment manager and lifecycle into one
 * immutable holder passed around together.
 */
package com.garvato.liveapi.plugincenter.container

import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class PluginCenterMutexContainerInfo(val activity: FragmentActivity, val rootView: FrameLayout, val rootId: Int,
                                val fragmentManager: FragmentManager, val lifecycle: Lifecycle)
