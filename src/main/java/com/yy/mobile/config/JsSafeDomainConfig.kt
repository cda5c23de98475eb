/*
 * Keeps a domain list and checks whether a URL's host is one of those domains or a subdomain of
 * one. parse replaces the list. getDomain swaps in three built-in domains whenever the list is
 * null or empty, and stores them, so they stay until parse is called again.
 */
package com.yy.mobile.config

import com.yy.mobile.util.log.MLog
import java.net.URL

class JsSafeDomainConfig {

    private var mListDomain: List<String>? = null

    fun getDomain(): List<String> {

        if (mListDomain.isNullOrEmpty()) {
            mListDomain = listOf("mainsite.example", "portal.example", "staticcdn.example")
        }

        return mListDomain ?: throw  NullPointerException()
    }

    fun isInDomain(url: String): Boolean {
        var result = false
        try {
            result = URL(url).host
                .run { getDomain().filter { matchesDomain(this, it) } }
                .isNotEmpty()
        } catch (e: Throwable) {
            //ignore
        }

        return result
    }

    private fun matchesDomain(host: String, domain: String): Boolean {
        // Surrounding whitespace and leading dots are dropped, so " .portal.example" acts as
        // portal.example. An entry that ends up empty matches nothing.
        val base = domain.trim().trimStart('.')
        if (base.isEmpty()) return false
        // Case is ignored, and the required dot before base keeps myportal.example from matching
        // portal.example.
        return host.equals(base, true) || host.endsWith(".$base", true)
    }

    fun parse(domain: List<String>) {
        MLog.info(
            "CustomJavaScriptInterface",
            "domain:$domain"
        )
        // An empty list here makes the next getDomain call replace it with the built-in domains.
        mListDomain = domain
    }
}
