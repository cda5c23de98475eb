/*
 * Adapts IBridgeWebCore onto WebViewFragmentApi, fetching that API from CoreApiManager on every
 * call instead of caching it, so both methods simply forward their arguments.
 */
package com.garvato.core.ylink

import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IBridgeWebCore
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

class BridgeWebCoreImpl : IBridgeWebCore {
    override fun createWebViewFragment(url: String, isTran: Boolean): BaseFragment<*, *> {
        return CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).createWebViewFragment(url, isTran)
    }

    /**
     * Only a BaseLinkFragment is passed on to the API; any other fragment returns null without the
     * API being looked up.
     */
    override fun getWebViewFragmentMethod(baseFragment: BaseFragment<*, *>): IWebViewFragmentInterface? {
        return if (baseFragment is BaseLinkFragment) {
            CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).getWebViewFragmentMethod(baseFragment)
        } else null
    }
}
