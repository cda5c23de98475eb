/*
 * Supplies a new PortalRedPacketModule instance each time the module framework asks this proxy for
 * its module.
 */
package com.yy.live.module.portalredpacket

import com.duowan.mobile.entlive.domain.IEntModule
import com.duowan.mobile.entlive.domain.IModuleProxy

class `PortalRedPacketModule$$ModuleProxy` : IModuleProxy {
    override fun getModule(): IEntModule {
        return PortalRedPacketModule()
    }
}
