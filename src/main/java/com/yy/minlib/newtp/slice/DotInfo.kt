/*
 * Holds the mutable state BaseSandwichSlice keeps for each dot: which version is ready, which has
 * been shown, the mini and complete listeners, and the last ShowState, which starts at NULL.
 */
package com.yy.minlib.newtp.slice

import com.yy.minlib.newtp.ShowState

class DotInfo(
    var miniReady: Boolean = false,
    var completeReady: Boolean = false,
    var miniShow: Boolean = false,
    var completeShow: Boolean = false,
    var onMiniShow: ((ShowState) -> Unit)? = null,
    var onCompleteShow: ((ShowState) -> Unit)? = null,
    var showState: ShowState = ShowState.NULL
) {
    override fun toString(): String {
        return "DotInfo(isMiniReady=$miniReady, isCompleteReady=$completeReady, isMiniShow=$miniShow, isCompleteShow=$completeShow, onMiniShow=$onMiniShow, onCompleteShow=$onCompleteShow, showState=$showState)"
    }
}
