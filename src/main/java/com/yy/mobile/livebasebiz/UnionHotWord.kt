/*
 * A flavor implementation for hot words. It forwards label exposures and clicks to
 * HotWordHiidoStatistic and returns style 3.
 */
package com.yy.mobile.livebasebiz

import com.yy.mobile.livebizwrapper.chatinput.hotwords.HotWordHiidoStatistic
import com.yy.mobile.ui.widget.labelView.Label

class UnionHotWord : IHotWordDiversity {
    /**
     * Reports every label of one type as exposed in a single call.
     */
    override fun bindLabels(type: String, data: List<Label>) {
        HotWordHiidoStatistic.reportExposure(type, data)
    }

    /**
     * Reports one clicked label together with its position.
     */
    override fun bindLabel(type: String, hotWord: Label, position: Int) {
        HotWordHiidoStatistic.reportClick(type, hotWord, position)
    }

    override fun getStyle(): Int {
        return 3
    }
}
