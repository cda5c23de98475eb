/*
 * Looks up the NewTPBottomViewModel for the parent's context and forwards attach, showMoreDialog
 * and detach to it. Each call does nothing when no ViewModelProvider is found for that context,
 * and attach then returns null.
 */
package com.yy.minlib.newfake.bottom

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.yy.minlib.channel.audience.ViewModelProviders

object BottomViewHolder{

    fun attach(parent: ViewGroup, shouldShow: Boolean = false): View? {
        return ViewModelProviders.getViewModelProvider(parent.context)?.get(NewTPBottomViewModel::class.java)
                ?.attach(parent, shouldShow)
    }

    fun showMoreDialog(parent: ViewGroup, fragmentManager: FragmentManager) {
        ViewModelProviders.getViewModelProvider(parent.context)?.get(NewTPBottomViewModel::class.java)
                ?.showMoreDialog(fragmentManager)
    }

    fun detach(parent: ViewGroup) {
        ViewModelProviders.getViewModelProvider(parent.context)?.get(NewTPBottomViewModel::class.java)
                ?.detach(parent)
    }
}
