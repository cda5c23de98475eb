/*
 * Builds a single extra element, with an optional res child, for noble, user-level and guard
 * medals, then serializes it through the shared XmlConstructor helpers.
 */
package com.garvato.core.medal.constructor.xml

import com.garvato.core.medal.MedalType
import com.garvato.core.medal.bean.BaseMedalConfig

class NormalXmlConstructor : XmlConstructor() {
    override fun toXml(config: BaseMedalConfig): String {
        val doc = this.createDocument()
        doc.appendChild(this.buildExtraElement(doc, config))
        return serialize(doc)
    }

    override fun getSupportedTypes(): Array<MedalType> {
        return arrayOf(MedalType.NOBLE, MedalType.USER_LEVEL, MedalType.GUARD)
    }
}
