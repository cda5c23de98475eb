package com.garvato.core.medal

/**
 * The medal config JSON: mobile and PC medal lists, each held as its own JSON text.
 */
class MedalConfigInfo {
    var mobMedal: String? = null
    var pcMedal: String? = null
}
