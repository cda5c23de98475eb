/*
 * Declares lookup of all cores, connection state and per-app core creation.
 */
package com.garvato.core.ent.v2

import com.garvato.core.ent.IEntClient

interface IEntCoreManagerV2 {
    fun getEntCores(): Collection<IEntCoreV2>
    fun getSvcConnectState(): IEntClient.SvcConnectState
    fun getOrCreateCore(app: ServiceApp): IEntCoreV2
}
