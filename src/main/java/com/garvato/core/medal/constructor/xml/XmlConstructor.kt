/*
 * Serves as the base for the XML medal builders: a subclass implements toXml by calling
 * createDocument, adding the element from buildExtraElement plus any extras, and passing the
 * document to serialize. supportsId matches a medal id against the subclass's declared types, and
 * the manager uses it to pick a builder. serialize returns indented XML without the declaration,
 * or an empty string on failure.
 */
package com.garvato.core.medal.constructor.xml

import com.yy.mobile.util.log.MLog
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.constructor.IMedalConstructor
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element

abstract class XmlConstructor : IMedalConstructor {

    companion object {
        const val TAG = "XmlConstructor"
    }

    abstract fun toXml(config: BaseMedalConfig): String

    fun supportsId(id: String): Boolean {
        this.getSupportedTypes().forEach {
            // Compares the id against each type's value string; an id that matches none yields
            // false.
            if (id == it.value) return true
        }
        return false
    }

    fun createDocument(): Document {
        val factory = DocumentBuilderFactory.newInstance()
        val document = factory.newDocumentBuilder().newDocument()
        document.xmlStandalone = true
        return document
    }

    fun buildExtraElement(document: Document, config: BaseMedalConfig): Element {
        val extra = document.createElement("extra")
        extra.setAttribute("id", config.id)
        extra.setAttribute("pos", config.pos)
        extra.setAttribute("type", config.type)
        // The res child is added only when config.res is present; a null url becomes an empty
        // attribute.
        config.res?.apply {
            val res = document.createElement("res")
            res.setAttribute("url", this.url.orEmpty())
            res.setAttribute("width", this.width.toString())
            res.setAttribute("height", this.height.toString())
            extra.appendChild(res)
        }
        return extra
    }

    fun serialize(docXml: Document) : String {
        var infoXmlStr = ""
        try {
            val domSource = DOMSource(docXml)
            val sw = StringWriter()
            val sr = StreamResult(sw)
            val transformerFactory = TransformerFactory.newInstance()

            val transformer = transformerFactory.newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            transformer.transform(domSource, sr)

            infoXmlStr = sw.buffer.toString()
            // strip the XML declaration
            if (infoXmlStr.startsWith("<?xml")) {
                // Cuts through the first '>' to drop the declaration; the guard keeps the whole
                // text if no '>' exists.
                val headIndex = infoXmlStr.indexOf(">") + 1
                if (headIndex > 0) {
                    // This early return skips the info log below.
                    return infoXmlStr.substring(headIndex)
                }
            }
            MLog.info(TAG, "xml :" + infoXmlStr)
        } catch (e: Exception) {
            MLog.error(TAG, e.message)
            // Callers receive an empty string, so a failed medal adds nothing to the combined
            // output.
            return ""
        }
        return infoXmlStr
    }
}
