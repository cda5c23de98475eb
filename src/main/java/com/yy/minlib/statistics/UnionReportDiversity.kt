/*
 * Implements IReportDiversity with both methods doing nothing.
 */
package com.yy.minlib.statistics

/**
 * 空实现
 */
class UnionReportDiversity : IReportDiversity {

    override fun reportEvent(url: String, json: String) {
    }

    override fun startMinimizeStatistic() {
    }
}
