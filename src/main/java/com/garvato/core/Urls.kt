/*
 * Builds https page addresses from the hosts chosen by the environment setting.
 */
package com.garvato.core

import java.net.URLEncoder

object Urls {
    private val domain = Domain()

    val discipleUrl = "https://${domain.pageHost}/qatask/#/disciple"
    val taskUrl = "https://${domain.pageHost}/qatask/#/task"

    val uriSetting: EnvUriSetting by lazy { EnvUriSetting.getUriSetting() }


    /**
     * Joins the scheme, domain and path, then appends params in the map's iteration order. A null
     * map adds nothing, but an empty map adds a bare '?'. Values are URL-encoded with '+' turned
     * into %20, for example "x y" becomes x%20y, while keys are left as given.
     */
    fun buildUrl(domain: String, path: String, params: Map<String, String>? = null): String {
        return StringBuilder().apply {
            append("https://")
            append(domain).append(path)
            params?.let {
                append('?')
                for ((index, entry) in it.entries.withIndex()) {
                    if (index > 0) {
                        append('&')
                    }
                    append(entry.key).append('=').append(URLEncoder.encode(entry.value, "UTF-8").replace("+", "%20"))
                }
            }
        }.toString()
    }

    val gameEntryListUrl = "https://${uriSetting.dataDomain}/gameEntry/list"
}
