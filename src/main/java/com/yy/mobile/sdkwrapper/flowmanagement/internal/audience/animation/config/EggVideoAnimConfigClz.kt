/*
 * Pairs the entry name EggVideoAnimConfigClz with the EggVideoAnimConfig class, as a
 * JsonEntryConf.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.config

import com.yy.mobile.config.JsonEntryConf

class EggVideoAnimConfigClz : JsonEntryConf<EggVideoAnimConfig>(EggVideoAnimConfig::class.java) {
    override val name: String = "EggVideoAnimConfigClz"
}
