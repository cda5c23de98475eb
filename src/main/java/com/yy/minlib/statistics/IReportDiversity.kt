/*
 * Declares reporting an event by id and label, plus startMinimizeStatistic.
 */
package com.yy.minlib.statistics

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IReportDiversity {

    fun reportEvent(eventId: String, label: String)

    fun startMinimizeStatistic()
}
