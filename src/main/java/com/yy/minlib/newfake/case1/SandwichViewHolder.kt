/*
 * Finds the NewTPFakeTestViewModel for the parent's context and forwards attaching or detaching
 * the sandwich view to it. When no provider exists for that context, attach returns null and
 * detach does nothing.
 */
package com.yy.minlib.newfake.case1

import android.view.View
import android.view.ViewGroup
import com.yy.minlib.channel.audience.ViewModelProviders

object SandwichViewHolder {

    fun attachSandwichView(parent: ViewGroup): View? {
        return ViewModelProviders.getViewModelProvider(parent.context)
            ?.get(NewTPFakeTestViewModel::class.java)?.attachSandwichView(parent)
    }

    fun detachSandwichView(parent: ViewGroup) {
        ViewModelProviders.getViewModelProvider(parent.context)
            ?.get(NewTPFakeTestViewModel::class.java)?.detachSandwichView(parent)
    }

}
