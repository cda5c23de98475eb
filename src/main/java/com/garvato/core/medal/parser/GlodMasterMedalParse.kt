/*
 * Parses a gold-master medal node into a GoldMasterMedalConfig: the shared parseCommon fills res,
 * and the attributes of a goldMaster child fill the goldMaster field.
 */
package com.garvato.core.medal.parser

import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.GoldMaster
import com.garvato.core.medal.bean.GoldMasterMedalConfig
import org.w3c.dom.Node

class GlodMasterMedalParse : IChatXmlMedalParse{
    override fun parse12(node: Node): BaseMedalConfig {
        val medalConfig = GoldMasterMedalConfig()
        parseCommon(medalConfig, node, {
            // If several goldMaster children appear, the last one wins.
            if(it.nodeName == "goldMaster") {
                it.attributes?.let {
                    medalConfig.goldMaster = GoldMaster().parse(it)
                }
            }
        })
        return medalConfig
    }
}
