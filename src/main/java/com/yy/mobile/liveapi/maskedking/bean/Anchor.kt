/*
 * Builds Anchor values from string-keyed maps, one map per anchor: from reads each field by key
 * and converts it, and fromList applies from to every map of a list in order. Absent numeric keys
 * become 0 and absent text keys become empty strings.
 */
package com.yy.mobile.liveapi.maskedking.bean

import com.yy.mobile.util.tryCatch

data class Anchor(
        val uid: Long,
        val seatId: Int,
        val state: Int,
        val num: Long,
        val nick: String,
        val logoUrl: String,
        val topCid: Long,
        val subCid: Long,
        val showWin: Int,
        var addNum: Long
) {

    companion object {
        const val STATE_0 = 0
        const val STATE_1 = 1
        const val STATE_2 = 2
        const val SEAT_0 = 0
        const val SEAT_1 = 1
        const val SHOW_0 = 0
        const val SHOW_1 = 1
        const val SHOW_2 = 2

        /**
         * A missing numeric key gives null before conversion, so the elvis falls back to 0; for
         * example, a map without "num" yields num = 0.
         */
        fun from(anchor: Map<String, String>): Anchor {
            return Anchor(
                    tryCatch { anchor["uid"]?.toLong() } ?: 0,
                    tryCatch { anchor["seatId"]?.toInt() } ?: 0,
                    tryCatch { anchor["state"]?.toInt() } ?: 0,
                    tryCatch { anchor["num"]?.toLong() } ?: 0,
                    anchor["nick"] ?: "",
                    anchor["logoUrl"] ?: "",
                    tryCatch { anchor["topCid"]?.toLong() } ?: 0,
                    tryCatch { anchor["subCid"]?.toLong() } ?: 0,
                    tryCatch { anchor["showWin"]?.toInt() } ?: 0,
                    tryCatch { anchor["addnum"]?.toLong() } ?: 0
            )
        }

        /**
         * A null list returns an empty list rather than null.
         */
        fun fromList(list: List<Map<String, String>>?): List<Anchor> {
            val result = ArrayList<Anchor>()
            list?.forEach {
                result.add(from(it))
            }
            return result
        }
    }

}
