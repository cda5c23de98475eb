/*
 * Implements IAdvertDeversity with no behaviour: showing, visibility changes and disposal all do
 * nothing.
 */
package com.yy.mobile.entlive.client

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity

class AdvertDeversityImpl : IAdvertDeversity {
    /**
     * All arguments are ignored, so advertLayout receives no content.
     */
    override fun showAdvert(mContext: FragmentActivity, bundle: Bundle?, advertLayout: RelativeLayout?) {
        //empty
    }

    override fun setAdvertVisible(visible: Boolean) {
    }

    override fun onDispose() {

    }
}
