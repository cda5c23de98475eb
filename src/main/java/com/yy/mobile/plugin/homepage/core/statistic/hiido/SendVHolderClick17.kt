/*
 * Gives tinyVideoId only when itemIndex equals 6. Any other index gives "0".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick17 : Function1<VHolderHiidoInfo, String> by ({
    if (6 == it.itemIndex) {
        it.tinyVideoId
    } else {
        "0"
    }
})
