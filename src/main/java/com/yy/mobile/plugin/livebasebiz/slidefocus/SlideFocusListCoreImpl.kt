/*
 * Implements the live slide-focus core: the caller's predicate picks the focus title URL, and the
 * shown and enabled checks always return true.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore
import com.garvato.core.UrlSettings

class SlideFocusListCoreImpl : DartsTransfer(), ILiveSlideFocusListCore {

    /**
     * func runs once per call; true returns the sidebar endpoint, and false returns followUrl with
     * /slip/subscribe added.
     */
    override fun getFocusTitle(func: () -> Boolean): String {
        if (func()) {
            return Constants.getSidebarUrl()
        } else {
            return UrlSettings.followUrl + "/slip/subscribe"
        }
    }

    override fun isFocusListShown(): Boolean {
        return true
    }

    override fun isFocusEnabled(): Boolean {
        return true
    }
}
