// Stand-in for anko's colour helpers (org.jetbrains.anko:anko-commons, no longer served).
package org.jetbrains.anko

/** This colour with its alpha byte replaced by [alpha] (0..255). */
fun Int.withAlpha(alpha: Int): Int {
    require(alpha in 0..0xFF)
    return this and 0x00FFFFFF or (alpha shl 24)
}
