/*
 * Attaches and detaches an OnlineAudienceView for a root ViewGroup through an
 * OnlineAudienceViewModel obtained from the root's context. attach returns null when no provider
 * exists for that context; with reCreate true it calls createAndBind, otherwise bindView. detach
 * looks the view model up the same way, so roots passed to attach and detach need to resolve to
 * the same provider.
 */
package com.yy.minlib.channel.audience

import android.view.ViewGroup
import com.yy.mobile.util.log.MLog

object OnlineAudienceConstructor {

    private const val TAG = "OnlineAudienceConstructor"

    fun attach(root: ViewGroup, reCreate: Boolean = false): OnlineAudienceView? {
        MLog.info(TAG, "attach reCreate: $reCreate, currentHash： ${root.context.hashCode()}")
        val provider =
            ViewModelProviders.getViewModelProvider(root.context)
        provider?.let {
            val viewModel =
                it.get(OnlineAudienceViewModel::class.java)
            MLog.info(TAG, "attach get viewModel success")
            if (reCreate) {
                return viewModel.createAndBind(root)
            } else {
                return viewModel.bindView(root)
            }
        }

        return null
    }

    fun detach(root: ViewGroup) {
        MLog.info(TAG, "detach currentHash： ${root.context.hashCode()}")
        val viewModelProvider =
            ViewModelProviders.getViewModelProvider(root.context)
        viewModelProvider?.let {
            val viewModel = viewModelProvider.get(OnlineAudienceViewModel::class.java)
            MLog.info(TAG, "detach get viewModel success")
            viewModel.unBind(root)
        }
    }
}
