/*
 * Holds a saved-state Bundle and an Activity so their fragment state and launch intent can be
 * discarded. clearAll drops both references, after which the other two methods do nothing.
 */
package com.yy.mobile.ui.proxyactutils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class ProxyActCleanData : IProxyActClearSer {

    var savedFragmentState: Bundle? = null
    var activity: Activity? = null

    constructor(
        savedFragmentState: Bundle?,
        activity: Activity?,
    ) {
        this.savedFragmentState = savedFragmentState
        this.activity = activity
    }

    override fun clearSavedFragments() {
        savedFragmentState?.let {
            // Clear the saved fragment state so the fragments are not restored.
            it.putParcelable("android:support:fragments", null)
        }
    }

    override fun resetIntent() {
        activity?.let {
            // Replacing it with a fresh empty Intent makes later getIntent() calls see no action
            // or extras.
            it.intent = Intent()
        }
    }

    override fun clearAll() {
        activity = null
        savedFragmentState = null
    }
}
