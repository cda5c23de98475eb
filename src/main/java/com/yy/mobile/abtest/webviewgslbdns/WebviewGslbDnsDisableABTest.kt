/*
 * Control variant that always reports GSLB DNS as disabled.
 */
package com.yy.mobile.abtest.webviewgslbdns

class WebviewGslbDnsDisableABTest : WebviewGslbDnsABTest() {
    override fun isGslbEnabled(): Boolean = false

    override fun getName(): String = "对照组_GSLB功能关闭"
}
