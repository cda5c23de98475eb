/*
 * Does-nothing small-window report: every call is ignored and isOpen always returns false.
 */
package com.yy.minlib.statistics.chndo

class DefaultSmallWindowChndoReport : ISmallWindowChndoReport {
    override fun close() {
    }

    override fun setTimes(startTime: Long, endTime: Long) {
    }

    override fun open(comeType: String) {
    }

    override fun show() {
    }

    override fun begin(reToken: String) {
    }

    override fun isOpen(): Boolean {
        return false
    }
}
