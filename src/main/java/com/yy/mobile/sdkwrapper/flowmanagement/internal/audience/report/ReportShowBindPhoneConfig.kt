/*
 * Holds one mutable integer setting, isShowBindIfNot, which starts at 0.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.report

class ReportShowBindPhoneConfig
{

    var isShowBindIfNot: Int = 0

}
