/*
 * Experiment base; each variant reports whether GSLB DNS is enabled for web views.
 */
package com.yy.mobile.abtest.webviewgslbdns

import com.duowan.mobile.main.kinds.Kind

abstract class WebviewGslbDnsABTest : Kind {
    abstract fun isGslbEnabled(): Boolean
}
