/*
 * Immutable holder for one tip: its type, priority, mobile text and extra string fields.
 */
package com.garvato.core.neighbor

class NeighborTipsInfo(
    val type: Int, val priority: Int, val mobText: String, val extendInfo: Map<String, String>
)
