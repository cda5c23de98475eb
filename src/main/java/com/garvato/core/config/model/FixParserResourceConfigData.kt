/*
 * Holds one fixResource flag, true by default, plus a toString for logging.
 */
package com.garvato.core.config.model

class FixParserResourceConfigData {
    var fixResource: Boolean = true

    override fun toString(): String {
        return "FixParserResourceConfigData(fixParserResourceConfig=$fixResource)"
    }
}
