/*
 * Gets the audience view model scoped to the parent's context. It either attaches the model to the
 * parent and returns the resulting view, or detaches it. preload does nothing when the context is
 * an Activity that is finishing or destroyed.
 */
package com.yy.minlib.newfake.audience

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.mobile.util.log.MLog

object AudienceViewHolder {

    fun createView(parent: ViewGroup, shouldShow: Boolean = false): View? {
        return ViewModelProviders.getViewModelProvider(parent.context)
            ?.get(NewTPAudienceViewModel::class.java)
            ?.attach(parent, shouldShow)
    }

    fun preload(parent: ViewGroup) {
        (parent.context as? Activity)?.also {
            if (it.isDestroyed || it.isFinishing) {
                MLog.error("AudienceViewHolder", "activity is destroy, no created")
                return
            }
        }
        ViewModelProviders.getViewModelProvider(parent.context)
            ?.get(NewTPAudienceViewModel::class.java)
            ?.detach(parent)
    }
}
