/*
 * Builds the true-love medal XML: the shared extra element plus a nested tlove child that carries
 * the fan-specific attributes.
 */
package com.garvato.core.medal.constructor.xml

import com.garvato.core.medal.MedalType
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.TrueLoveMedalConfig

class TrueLoveXmlConstructor : XmlConstructor() {

    override fun toXml(config: BaseMedalConfig): String {
        val doc = this.createDocument()
        val extra = this.buildExtraElement(doc, config)
        if (config is TrueLoveMedalConfig) {
            val tlove = doc.createElement("tlove")
            config.tlove?.let {
                tlove.setAttribute("fansLv", it.fansLv.orEmpty())
                tlove.setAttribute("medalName", it.medalName.orEmpty())
                tlove.setAttribute("anchorId", it.anchorId.orEmpty())
                // A missing custom value is written as "0", while the other missing fields become
                // empty strings.
                tlove.setAttribute("custom", it.custom ?: "0")
            }
            // The tlove element is appended even when config.tlove is null, which gives an empty
            // tlove tag.
            extra.appendChild(tlove)
        }
        doc.appendChild(extra)
        return serialize(doc)
    }

    override fun getSupportedTypes(): Array<MedalType> {
        return arrayOf(MedalType.TRUE_LOVE)
    }
}
