/*
 * Immutable started flag and anchor position; its toString overrides the data class's own and
 * prints started as isStarted.
 */
package com.yy.mobile.liveapi.maskedking.pk

data class ChangeToMaskedKingPKTemplateArgs(
        val started: Boolean,
        val anchorPos: Int

) {
    override fun toString(): String {
        return "ChangeToMaskedKingPKTemplateArgs(isStarted=$started, anchorPos=$anchorPos)"
    }
}
