package com.yy.defaultimpl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.minlib.statistics.audience.IUnionThunderReport

/**
 * The default thunder report: this flavour reports nothing.
 */
class UnionThunderReport : DartsTransfer(), IUnionThunderReport {
    override fun startThunder() {
    }

    override fun stopThunder() {
    }

    override fun reportThunder() {
    }
}
