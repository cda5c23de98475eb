package com.yy.mobile.plugin.homepage.ui.home.utils

import android.view.View
import android.widget.ImageView

/**
 * Home-page list item helpers shared with the live room's anchor lists.
 */
object HomeUIUtils {

    /**
     * Shows the item's link-mic mark when the anchor is linked with others (linkMic > 0; the data
     * defaults it to -1) and hides it otherwise. The mark's image is the one its layout sets.
     */
    @JvmStatic
    fun setLinklstyle(view: ImageView?, linkMic: Int) {
        view ?: return
        view.visibility = if (linkMic > 0) View.VISIBLE else View.GONE
    }
}
