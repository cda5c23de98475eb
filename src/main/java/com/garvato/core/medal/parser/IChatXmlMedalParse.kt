/*
 * Defines the contract for turning one medal XML node into a config; parseCommon is the shared
 * child walk that implementations build on.
 */
package com.garvato.core.medal.parser

import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.Medal
import org.w3c.dom.Node

interface IChatXmlMedalParse {
    fun parse12(node: Node): BaseMedalConfig

    fun parseCommon(baseMedalConfig: BaseMedalConfig, node: Node, customConsumer: ((Node) -> Unit)? = null) {
        val childNodes = node.childNodes
        if (childNodes != null) {
            val len = childNodes.length
            for (i in 0 until len) {
                val childNode = childNodes.item(i)
                // The attributes of a res child become the config's res, and the last res wins;
                // every other child, text nodes included, goes to customConsumer when one is
                // given.
                if (childNode.nodeName =="res") {
                    childNode.attributes?.let {
                        baseMedalConfig.res = Medal().parse(it)
                    }
                } else {
                    customConsumer?.invoke(childNode)
                }
            }
        }
    }
}
