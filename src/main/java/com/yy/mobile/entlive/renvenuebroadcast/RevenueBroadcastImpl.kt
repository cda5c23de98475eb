/*
 * Flavor implementation that always reports the revenue broadcast as disabled.
 */
package com.yy.mobile.entlive.renvenuebroadcast

import com.yy.mobile.entlive.client.revenuebroadcast.IRevenueBroadcastDiversity

class RevenueBroadcastImpl : IRevenueBroadcastDiversity {
    override fun isBroadcastEnabled() = false
}
