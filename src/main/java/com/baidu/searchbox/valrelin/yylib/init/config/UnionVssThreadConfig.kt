/*
 * A JsonEntryConf over VssThreadConfig whose name is UnionVssThreadConfig.
 */
package com.baidu.searchbox.valrelin.yylib.init.config

import com.yy.mobile.config.JsonEntryConf

class UnionVssThreadConfig : JsonEntryConf<VssThreadConfig>(VssThreadConfig::class.java) {
    override val name: String = "UnionVssThreadConfig"
}
