/*
 * Medal entry that can always be used; its note is the config id in brackets, or "[direct]" when
 * medalConfig is null.
 */
package com.garvato.core.medal

class MedalDirectPiclEntry : MedalBaseEntry() {

    override fun getParserType(): Int {
        return parserType
    }

    override fun setParserType(type: Int) {
        parserType = type
    }

    override fun getNote(): String {
        return medalConfig?.let {
            "[${it.id}]"
        } ?: "[direct]"
    }

    override fun canUse(): Boolean {
        return true
    }
}
