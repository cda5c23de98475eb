/*
 * Locates the NewTPAnchorAreaInfoViewModel from a context's view model provider and forwards calls
 * to it. When the provider is missing, each call does nothing; createAnchorInfoView then returns
 * null.
 */
package com.yy.minlib.newfake.anchor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.yy.minlib.channel.audience.ViewModelProviders

object LiveAnchorInfoHolder {

    fun createAnchorInfoView(parent: ViewGroup, tag: String?, manual: Boolean = false): View? {
        return ViewModelProviders.getViewModelProvider(parent.context)?.get(NewTPAnchorAreaInfoViewModel::class.java)?.attachOwnerInfoView(parent, tag, manual)
    }

    /**
     * Forwards to detachOwnerInfoView on the view model with the given parent and manual flag.
     */
    fun bindView(parent: ViewGroup, manual: Boolean = false) {
        ViewModelProviders.getViewModelProvider(parent.context)?.get(NewTPAnchorAreaInfoViewModel::class.java)?.detachOwnerInfoView(parent, manual)
    }

    fun clearData(context: Context) {
        ViewModelProviders.getViewModelProvider(context)?.get(NewTPAnchorAreaInfoViewModel::class.java)?.removeObservers()
    }

}
