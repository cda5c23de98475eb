/*
 * Declares the wrapper for WebviewGslbDnsABTest, handing fixed arguments to LayerKindWrapper and
 * registering a disable and an enable implementation in initializeIndex.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.webviewgslbdns.WebviewGslbDnsABTest
import com.yy.mobile.abtest.webviewgslbdns.WebviewGslbDnsDisableABTest
import com.yy.mobile.abtest.webviewgslbdns.WebviewGslbDnsEnableABTest

/**
 * The third argument, 0, is the first value paired with the disable class below; the fifth, 2,
 * equals the number of registrations.
 */
class WebviewGslbDnsABTestWrapper(storage: KindStorage, clz: Class<WebviewGslbDnsABTest>)
    : LayerKindWrapper<WebviewGslbDnsABTest>(
        storage, 
        "yy_Android_8020_webview_gslb_dns", 
        0, 
        clz, 
        2, 
        "8.0.1 WebView接入GSLB", 
        "yysdkbaseandroid", 
        "action") {
    override fun initializeIndex() {
        // Value 0 selects the disable class and value 1 the enable class, so the first and second
        // values match in each call.
        mapIndex(0, 0, WebviewGslbDnsDisableABTest::class.java)
        mapIndex(1, 1, WebviewGslbDnsEnableABTest::class.java)
    }
}
