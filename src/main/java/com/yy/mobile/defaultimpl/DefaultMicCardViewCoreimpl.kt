/*
 * Fallback that always reports the mic card as not showing.
 */
package com.yy.mobile.defaultimpl

import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore

class DefaultMicCardViewCoreimpl : IMicCardViewCore {
    override fun isMicCardShowing(): Boolean {
        return false
    }
}
