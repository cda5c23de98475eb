/*
 * Holds one debug sandwich view at a time, creating it on first attach and moving it between
 * parents, and keeps a LiveData string for test state.
 */
package com.yy.minlib.newfake.case1

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.yy.minlib.newfake.BaseFakeViewModel
import com.yy.mobile.util.log.MLog

class NewTPFakeTestViewModel : BaseFakeViewModel() {
    private var sandwichView: View? = null
    val stateData = MutableLiveData<String>()
    private val tag = "NewTPFakeTestViewModel"

    fun attachSandwichView(parent: ViewGroup): View {
        return (sandwichView ?: NewTPSandwichView(parent.context).also { sandwichView = it }).also {
            MLog.info(tag, "$this attach to $parent")
            // Removing the view from its old parent first is needed because ViewGroup.addView
            // throws when the child already has a parent.
            if (it.parent != null) (it.parent as ViewGroup).removeView(it)
            visibility.value = true
            parent.addView(it)
        }
    }

    fun detachSandwichView(parent: ViewGroup) {
        sandwichView?.also {
            MLog.info(tag, "$it detach from $parent")
            // The view is removed only from a matching parent, but the reference is dropped either
            // way, so the next attach builds a fresh view.
            if (parent == it.parent) parent.removeView(it)
            sandwichView = null
        }
    }
}
