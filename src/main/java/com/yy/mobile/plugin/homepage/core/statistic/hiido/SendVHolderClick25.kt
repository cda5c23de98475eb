/*
 * Renders badgeCount as text, or gives the empty string when badgeCount is null. For example, 5
 * gives "5".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick25 : Function1<VHolderHiidoInfo, String> by ({
    it.badgeCount?.toString() ?: ""
})
