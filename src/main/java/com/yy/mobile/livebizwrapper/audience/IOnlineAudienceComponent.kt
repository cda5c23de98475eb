package com.yy.mobile.livebizwrapper.audience

import android.view.View

interface IOnlineAudienceComponent {
    /**
     * Two-step contract: bind to a root view, then refresh state.
     */
    fun bindView(rootView: View)

    fun refreshState()
}
