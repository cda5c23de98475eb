/*
 * Parses a direct-type medal node into a plain BaseMedalConfig whose only parsed child is res.
 */
package com.garvato.core.medal.parser

import com.garvato.core.medal.bean.BaseMedalConfig
import org.w3c.dom.Node

class SimpleMedalParse : IChatXmlMedalParse {
    override fun parse12(node: Node): BaseMedalConfig {
        val medalConfig = BaseMedalConfig()
        this.parseCommon(medalConfig, node)
        return medalConfig
    }
}
