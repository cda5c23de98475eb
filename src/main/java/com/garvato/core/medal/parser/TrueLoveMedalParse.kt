/*
 * Builds a TrueLoveMedalConfig from an XML medal node: parseCommon handles the shared fields, and
 * a tlove child's attributes fill the tlove field.
 */
package com.garvato.core.medal.parser

import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.TrueLove
import com.garvato.core.medal.bean.TrueLoveMedalConfig
import org.w3c.dom.Node

class TrueLoveMedalParse : IChatXmlMedalParse {

    override fun parse12(node: Node): BaseMedalConfig {
        return TrueLoveMedalConfig().also {config ->
            parseCommon(config, node) { child ->
                if (child.nodeName == "tlove") {
                    // A tlove child without attributes leaves tlove unset.
                    child.attributes?.also { attrs ->
                        config.tlove = TrueLove().parse(attrs)
                    }
                }
            }
        }
    }

}
