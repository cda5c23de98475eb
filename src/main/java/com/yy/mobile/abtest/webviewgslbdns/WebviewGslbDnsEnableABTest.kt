/*
 * Experimental variant that always reports GSLB DNS as enabled.
 */
package com.yy.mobile.abtest.webviewgslbdns

class WebviewGslbDnsEnableABTest : WebviewGslbDnsABTest() {
    override fun isGslbEnabled(): Boolean = true

    override fun getName(): String = "实验组_GSLB功能打开"
}
