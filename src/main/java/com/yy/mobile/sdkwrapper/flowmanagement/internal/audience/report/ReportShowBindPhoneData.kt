/*
 * Pairs the entry name ReportShowBindPhoneData with the ReportShowBindPhoneConfig class, as a
 * JsonEntryConf.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.report

import com.yy.mobile.config.JsonEntryConf

class ReportShowBindPhoneData : JsonEntryConf<ReportShowBindPhoneConfig>(ReportShowBindPhoneConfig::class.java) {
    override val name: String = "ReportShowBindPhoneData"
}
