/*
 * Two JSON config entries, each pairing an entry name with the config class it passes to
 * JsonEntryConf.
 */
package com.yy.mobile.diskconfig

import com.yy.mobile.config.JsonEntryConf

class unionDiskConfig : JsonEntryConf<YYDiskMgrConfig>(YYDiskMgrConfig::class.java) {
    override val name: String = "unionDiskConfig"
}

class unionDiskConfigNew : JsonEntryConf<YYDiskMgrConfigNew>(YYDiskMgrConfigNew::class.java) {
    override val name: String = "unionDiskConfigNew"
}
