/*
 * Read-only view of the free-data settings that Config implements and persists.
 */
package com.garvato.core.wspx

interface IFreeDataServiceConfig {
    val tipsThreshold: String
    val guideConfirmTitle: String
    val tipsFirst: String
    val tipsWithAd: Boolean
    val enabled: Boolean
    val threshold: Int
}
