/*
 * Contract for a seat controller: it takes seat diffs with an optional noble level, the noble
 * list, and a loading flag.
 */
package com.yy.mobile.livebizwrapper.nobleseat

import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol

interface ISeatCtrl {
    // 更新座位信息
    fun updateSeatInfo(diffContent: String, nobleLevel: Int?)

    // 更新贵族信息
    fun setNobleList(nobleList: List<NobleSeatProtocol.MobileNobleInfo?>)

    fun setLoading(isLoading: Boolean)
}
