package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick23 : Function1<VHolderHiidoInfo, String> by ({
    /**
     * The output always equals position.toString(), so zero yields "0".
     */
    if (it.position == 0) "0" else it.position.toString()
})
