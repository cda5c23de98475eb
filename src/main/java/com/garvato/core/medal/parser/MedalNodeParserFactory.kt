/*
 * Hands out one medal node parser per type string, creating it on the first request and caching it
 * in a concurrent map for later calls.
 */
package com.garvato.core.medal.parser

import com.yy.mobile.util.log.MLog
import com.garvato.core.medal.bean.BaseMedalConfig
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object MedalNodeParserFactory {

    const val TAG = "MedalNodeParserFactory"

    private val parsers = ConcurrentHashMap<String, IChatXmlMedalParse>()

    @JvmStatic
    fun prepare() {
        //nothing
    }

    fun getParser(type: String) : IChatXmlMedalParse? {
        var parser = parsers.get(type)
        if (parser == null) {
            parser = if (type == BaseMedalConfig.Type.DIRECT.value) {
                SimpleMedalParse()
            } else if (type == BaseMedalConfig.Type.GOLDMASTER.value) {
                GlodMasterMedalParse()
            } else if (type == BaseMedalConfig.Type.TLOVE.value) {
                TrueLoveMedalParse()
            } else {
                MLog.info(TAG, "getMedalNodeParser unknown type:" + type)
                null
            }
            if (parser != null) {
                parsers.put(type, parser)
            }
        }
        return parser
    }

    fun clear() {
        parsers.clear()
    }
}
