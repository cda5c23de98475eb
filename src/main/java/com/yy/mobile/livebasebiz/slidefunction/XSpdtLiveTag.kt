/*
 * Supplies the fixed app name "SampleApp" for ISpdtLiveTag lookups.
 */
package com.yy.mobile.livebasebiz.slidefunction

class XSpdtLiveTag: ISpdtLiveTag {
    override fun getAppName() = "SampleApp"
}
