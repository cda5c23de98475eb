/*
 * Implements the config interface with fixed answers: both degraded checks return false, so
 * degradation is never reported.
 */
package com.duowan.mobile.basemedia.vssopt

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore

class VssOptConfigCoreImpl: DartsTransfer(), IVssOptConfigCore {
    override fun isForceDegraded(): Boolean {
        return false
    }

    override fun isDegraded(): Boolean {
        return false
    }
}
