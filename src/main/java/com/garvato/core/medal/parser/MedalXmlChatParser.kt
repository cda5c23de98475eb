/*
 * Turns a channel message's XML document into medal configs. Only the first mobMedal element is
 * read; each extra child with attributes is routed by its type attribute to a parser from
 * MedalNodeParserFactory, and the shared attributes are then written onto the result. Failures
 * never propagate: a null document, a missing mobMedal or any thrown error yields the list built
 * so far.
 */
package com.garvato.core.medal.parser

import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.medal.bean.BaseMedalConfig
import org.w3c.dom.Document

object MedalXmlChatParser {

    const val TAG = "MedalXmlChatParser"

    fun parseMedals(message: ChannelMessage, doc: Document?): List<BaseMedalConfig> {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "xml:" + message.text)
        }
        val medals = arrayListOf<BaseMedalConfig>()
        if (doc == null) {
            return medals
        }
        try {
            val list = doc.getElementsByTagName("mobMedal")
            if (list == null || list.length < 1) {
                return medals
            }
            val node = list.item(0)
            val childNodes = node?.childNodes
            if (childNodes != null) {
                val len = childNodes.length
                for (i in 0 until len) {
                    var newMedalMsg: BaseMedalConfig?
                    val childNode = childNodes.item(i)
                    if (childNode != null &&
                            "extra" == childNode.nodeName &&
                            childNode.hasAttributes()) {
                        // Missing attributes default to empty strings rather than null.
                        val type = childNode.attributes?.getNamedItem("type")?.nodeValue?:""
                        val pos = childNode.attributes?.getNamedItem("pos")?.nodeValue?:""
                        val id = childNode.attributes?.getNamedItem("id")?.nodeValue?:""
                        val version = childNode.attributes?.getNamedItem("ver")?.nodeValue?:""
                        val url = childNode.attributes?.getNamedItem("url")?.nodeValue?:""
                        val uids = childNode.attributes?.getNamedItem("uids")?.nodeValue?:""

                        val parser = MedalNodeParserFactory.getParser(type)
                        // When the type is unknown the parser is null, and the node is skipped;
                        // the factory logs it.
                        newMedalMsg = parser?.parse12(childNode)

                        // These attributes override whatever parse12 set; ver maps to version and
                        // url maps to directUrl.
                        if (newMedalMsg != null) {
                            newMedalMsg.type = type
                            newMedalMsg.pos = pos
                            newMedalMsg.id = id
                            newMedalMsg.version = version
                            newMedalMsg.directUrl = url
                            newMedalMsg.uids = uids

                            medals.add(newMedalMsg)
                        }
                    } else {
                        // Text nodes, such as whitespace between elements, also land here and are
                        // logged as errors.
                        MLog.error(TAG, "parseXml error:" + childNode?.nodeName)
                    }
                }
            }
        } catch (th: Throwable) {
            // Medals added before the failure are still returned.
            MLog.errorWithThrowableTag(TAG, "parseXml", th)
        }
        return medals
    }
}
