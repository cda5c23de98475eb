package com.yy.mobile.livebizwrapper.audience

import android.view.View

interface IOnlineAudienceComponent {
    /**
     * Puts the audience list view (built by the audience plug-in) into the component's list area.
     */
    fun addAudienceListView(view: View)

    /** Hides the audience list, e.g. while the seat list takes its place. */
    fun hideAudienceList()
}
