/*
 * Immutable event value whose eight fields give it generated equals, hashCode, copy and component
 * functions, as for any data class.
 */
package com.garvato.event.teampk

data class CrossPKGrowthValueAnimationPlayEvent(
    val effectType: Int,
    val growthValue: Long,
    val hStar: Int,
    val oldMedalIcon: String,
    val oldSubMedalIcon: String,
    val newMedalIcon: String,
    val newSubMedalIcon: String,
    val extendInfo: Map<String, String>
)
