/*
 * Declares the report bridge contract; showReport defaults reportType to -1 and withPreference to
 * false, so callers may pass only the channel ids.
 */
package com.garvato.core.report

import androidx.fragment.app.FragmentActivity

interface IBridgeToReportCore {
    fun stopReport()
    fun showReport(activity: FragmentActivity, topSid: Long, subSid: Long, reportType: Int = -1, withPreference: Boolean = false)
    fun showReportByUid(activity: FragmentActivity, uid: Long)
    fun showReplay(activity: FragmentActivity, captureTime: Int, path: String, subType: Int)
    fun stopReplayReport()
}
