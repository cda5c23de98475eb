/*
 * Chooses the report and page hosts once per instance: the production setting gets one pair, and
 * any other setting gets the test pair.
 */
package com.garvato.core

class Domain {

    /**
     * 举报host
     */
    val reportHost: String

    /**
     * 页面托管host
     */
    val pageHost: String

    init {
        val uriSetting = EnvUriSetting.getUriSetting()
        if (uriSetting == EnvUriSetting.Product) {
            reportHost = "mobile.report.example:8098"
            pageHost = "page.example"
        } else {
            reportHost = "203.0.113.10:8098"
            pageHost = "page-test.example"
        }
    }
}
