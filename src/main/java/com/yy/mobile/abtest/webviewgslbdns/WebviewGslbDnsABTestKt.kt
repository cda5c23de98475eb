/*
 * Holds the GSLB DNS experiment's name as a module-internal constant.
 */
package com.yy.mobile.abtest.webviewgslbdns

internal const val testName = "WebviewGslbDnsABTest"
