/*
 * Reads its data from the mobyy-base entry named "MobileClipCoverConf" as JSON.
 */
package com.yy.mobile.config

class MobileClipCoverConf : JsonEntryConf<MobileClipCoverConfig>(MobileClipCoverConfig::class.java) {
    override val name: String = "MobileClipCoverConf"
}
