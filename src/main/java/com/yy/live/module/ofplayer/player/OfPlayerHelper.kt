package com.yy.live.module.ofplayer.player

import com.yy.mobile.yyprotocol.core.Uint8

/**
 * Helpers for the AI frames the effect player reads.
 */
object OfPlayerHelper {
    /**
     * The positions of the set bits of a bit mask sent as bytes, lowest bit of the first byte
     * first: bit j of byte i is position i * 8 + j.
     */
    fun getSetBitIndexes(mask: Array<Uint8>): IntArray {
        val indexes = ArrayList<Int>()
        mask.forEachIndexed { i, byte ->
            val bits = byte.toInt()
            for (j in 0 until 8) {
                if (bits and (1 shl j) != 0) {
                    indexes.add(i * 8 + j)
                }
            }
        }
        return indexes.toIntArray()
    }
}
