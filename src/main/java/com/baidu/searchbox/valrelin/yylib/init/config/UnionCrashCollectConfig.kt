/*
 * A JsonEntryConf over CrashCollectConfig whose name is UnionCrashCollectConfig.
 */
package com.baidu.searchbox.valrelin.yylib.init.config

import com.yy.mobile.config.JsonEntryConf

class UnionCrashCollectConfig : JsonEntryConf<CrashCollectConfig>(CrashCollectConfig::class.java) {
    override val name: String = "UnionCrashCollectConfig"
}
