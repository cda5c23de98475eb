package com.yy.defaultimpl

import android.app.Activity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.core.ICNFHandleDiversity

/**
 * The default when no flavour handles the activity: it leaves the activity as it is.
 */
class DefaultCNFHandleDiversityImpl : DartsTransfer(), ICNFHandleDiversity {
    override fun handleActivity(activity: Activity) {
    }
}
