/*
 * Builds the PC XML protocol text from medal configs by choosing a registered XmlConstructor for
 * each config id and joining their outputs into one string. The registry is filled once, when the
 * object initializes.
 */
package com.garvato.core.medal.manager

import com.yy.mobile.util.log.MLog
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.constructor.xml.NormalXmlConstructor
import com.garvato.core.medal.constructor.xml.TrueLoveXmlConstructor
import com.garvato.core.medal.constructor.xml.XmlConstructor
import java.util.regex.Pattern

object MedalXmlConstructorManager {

    const val TAG = "MedalXmlConstructorManager"

    val constructors = arrayListOf<XmlConstructor>()

    init {
        registerConstructors()
    }

    private fun registerConstructors() {
        constructors.clear()
        constructors.add(NormalXmlConstructor())
        constructors.add(TrueLoveXmlConstructor())
    }

    /**
     * registerConstructors is private, so after this call every config is skipped and
     * buildPcProtocolText returns an empty string.
     */
    fun clearConstructors() {
        constructors.clear()
    }

    fun buildPcProtocolText(configs: List<BaseMedalConfig>) : String {
        MLog.info(TAG, "getPcProtocolText")
        val stringBuilder = StringBuilder()
        configs.forEach {
            // Configs whose id no constructor supports are skipped without a log entry.
            val xmlConstructor = findConstructor(it.id)
            if (xmlConstructor != null) {
                val xml = xmlConstructor.toXml(it)
                MLog.info(TAG, xml)
                stringBuilder.append(xml)
            }
        }
        return removeLineBreaks(stringBuilder.toString())
    }

    private fun findConstructor(id:String) : XmlConstructor? {
        // The first match in registration order wins.
        constructors.forEach {
            if (it.supportsId(id)) {
                return it
            }
        }
        return null
    }

    private fun removeLineBreaks(s: String): String {
        // Removes the tabs, carriage returns and newlines that come from indented output; spaces
        // are kept.
        val pattern = Pattern.compile("\t|\r|\n")
        val matcher = pattern.matcher(s)
        return matcher.replaceAll("")
    }


}
