/*
 * Ranks noble seats and trims them to at most MAX_SEAT_COUNT. sortNobleSeatList2 copies the map's
 * values and sorts them with a chained comparator. It then clears the caller's map and refills it
 * in sorted order, so the map is changed in place, and the sorted order only survives if the map
 * keeps insertion order.
 */
package com.yy.mobile.livebizwrapper.nobleseat

import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.MobileNobleInfo
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

import java.util.Collections
import kotlin.math.min

object NobleSeatSortHelper {
    const val DEFAULT_COUNT = 20
    const val MAX_SEAT_COUNT = 88  // 最大坐席数
    const val TAG = "NobleSeatSortHelper"

    fun sortNobleSeatList2(mNobleSeatList: MutableMap<Long, MobileNobleInfo>) {
        val sortedList = ArrayList<MobileNobleInfo>(mNobleSeatList.values)
        // The criteria apply in turn: seats whose extend "hasSeat" is "1" come first, then lower
        // grade, then higher productTotalValues, then higher curHonour; e.g. A (no seat, grade 3,
        // value 200) comes before B (no seat, grade 3, value 100).
        Collections.sort(sortedList) { nobleInfo1, nobleInfo2 ->
            var sortValue = 0
            // Any exception in a stage is logged and leaves sortValue at 0, so the next criterion
            // decides.
            try {
                val hasSeat1 = nobleInfo1.extend["hasSeat"]
                val hasSeat2 = nobleInfo2.extend["hasSeat"]
                sortValue = if ("1" == hasSeat1 && "1" != hasSeat2) {
                    -1
                } else if ("1" != hasSeat1 && "1" == hasSeat2) {
                    1
                } else {
                    0
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "compare seat exception", e)
            }
            if (sortValue == 0) {
                try {
                    sortValue =
                        if (nobleInfo1.grade.toInt() > nobleInfo2.grade.toInt()) {
                            1
                        } else if (nobleInfo1.grade.toInt() < nobleInfo2.grade.toInt()) {
                            -1
                        } else {
                            0
                        }
                } catch (e: Throwable) {
                    MLog.errorWithThrowableTag(TAG, "compare grade exception", e)
                }
            }
            if (sortValue == 0) {
                try {
                    val productTotalValues1 =
                        StringUtils.safeParseInt(nobleInfo1.extend["productTotalValues"])
                    val productTotalValues2 =
                        StringUtils.safeParseInt(nobleInfo2.extend["productTotalValues"])
                    sortValue =
                        if (productTotalValues1 > productTotalValues2) {
                            -1
                        } else if (productTotalValues1 < productTotalValues2) {
                            1
                        } else {
                            0
                        }
                } catch (e: Throwable) {
                    MLog.errorWithThrowableTag(TAG, "compare productTotalValues exception", e)
                }
            }
            if (sortValue == 0) {
                try {
                    sortValue =
                        if (nobleInfo1.curHonour.toInt() > nobleInfo2.curHonour.toInt()) {
                            -1
                        } else if (nobleInfo1.curHonour.toInt() < nobleInfo2.curHonour.toInt()) {
                            1
                        } else {
                            0
                        }
                } catch (e: Throwable) {
                    MLog.errorWithThrowableTag(TAG, "compare honour exception", e)
                }
            }
            // When every stage gives 0, Collections.sort is stable, so the tie keeps the map's
            // iteration order.
            sortValue
        }
        // The values were copied first, so clearing the map does not affect sortedList.
        mNobleSeatList.clear()
        // Keeps only the top 88; e.g. 100 sorted entries leave 88 in the map, while 10 leave all
        // 10.
        val count: Int = min(sortedList.size, MAX_SEAT_COUNT)
        for (pos in 0 until count) {
            val info = sortedList[pos]
            if (info != null) {
                mNobleSeatList[info.uid.toLong()] = info
            }
        }
    }
}
