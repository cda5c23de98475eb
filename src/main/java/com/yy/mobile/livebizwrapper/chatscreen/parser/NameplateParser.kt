/*
 * Pulls nameplate image entries out of a chat message's XML and stores them on the message. A
 * plain substring check skips parsing when no nameplate extra is present; otherwise a
 * namespace-aware SAX parser drives the handler, which tracks whether it is inside an extra
 * element with id "nameplate" and records one map per img element found there. Parse errors are
 * logged, and whatever was collected before the error is still assigned.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

import com.yy.mobile.util.IOUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelMessage
import java.io.ByteArrayInputStream
import java.io.StringReader
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

object NameplateParser {
    internal var TAG = "NameplateParser"



    @Throws(ParserConfigurationException::class, SAXException::class)
    fun parseNameplate(message: ChannelMessage, tempXmlStr: String) {
        if (tempXmlStr.length <= 0) {
            return
        }

        // This is an exact text match: the id attribute must come first after the tag name, with
        // double quotes.
        if (!tempXmlStr.contains("<extra id=\"nameplate\"")) {
            return
        }

        val nameplateHandle = NameplateMsgHandler()
        val factory = SAXParserFactory.newInstance()
        // Needed because the handler compares localName, which is only filled in when namespaces
        // are on.
        factory.isNamespaceAware = true
        val parser = factory.newSAXParser()
        val tempXMLStringBuilder = tempXmlStr
        val inStream = ByteArrayInputStream(tempXMLStringBuilder.toByteArray())
        try {
            parser.parse(inStream,
                    nameplateHandle)
        } catch (e: Exception) {
            MLog.error(TAG,
                    "parse nameplateMsg error:" + e)
        } finally {
            IOUtils.closeInputStream(inStream)
        }

        // Assigned even when empty or after a failed parse, replacing any earlier list on the
        // message.
        message.nameplateList = nameplateHandle.nameplates
    }

    private class NameplateMsgHandler : DefaultHandler() {

        val nameplates: MutableList<Map<String, String>> = mutableListOf()

        override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
            // Each map has the same four keys in a fixed order; a missing attribute becomes an
            // empty string.
            if (localName == "img" && inNameplate) {
                val map: MutableMap<String, String> = LinkedHashMap()
                val itemId = attributes.getValue("id") ?: ""
                val itemUrl = attributes.getValue("m_url") ?: ""
                val itemWidth = attributes.getValue("m_width") ?: ""
                val itemHeight = attributes.getValue("m_height") ?: ""
                map["id"] = itemId
                map["m_url"] = itemUrl
                map["m_width"] = itemWidth
                map["m_height"] = itemHeight
                nameplates.add(map)
            } else if (localName == "extra") {
                // The flag changes only when another extra element starts.
                inNameplate = attributes.getValue("id") == "nameplate"
            }
        }

        // 不加载外部实体
        override fun resolveEntity(publicId: String?, systemId: String?): InputSource {
            // Every external entity is resolved to empty input, so nothing outside the string is
            // read.
            return InputSource(StringReader(""))
        }

        var inNameplate = false
    }

}
